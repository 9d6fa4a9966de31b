/* Stand-in for the spinerdialog library (not served by any registry): called with the picked item. */
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
