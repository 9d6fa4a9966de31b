/*
 * Stand-in for the spinerdialog library's SpinnerDialog (not served by any registry): a dialog
 * with a title, a search box that filters the list, the list itself and a close link. A tap on an
 * item hands it, with its position in the full list, to the bound OnSpinerItemClick and closes
 * the dialog.
 */
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerDialog {
    private final Activity activity;
    private final ArrayList<String> items;
    private final String title;
    private final int animationStyle;
    private final String closeTitle;
    private OnSpinerItemClick onSpinerItemClick;
    private int titleColor;
    private int closeColor;
    private Dialog dialog;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title, int animationStyle, String closeTitle) {
        this.activity = activity;
        this.items = items;
        this.title = title;
        this.animationStyle = animationStyle;
        this.closeTitle = closeTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setCloseColor(int color) {
        closeColor = color;
    }

    public void showSpinerDialog() {
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(titleColor);
        EditText search = new EditText(activity);
        search.setHint("Search");
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        TextView close = new TextView(activity);
        close.setText(closeTitle);
        close.setTextColor(closeColor);
        close.setPadding(0, padding, 0, 0);
        layout.addView(titleView);
        layout.addView(search);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(close);

        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        }
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                adapter.clear();
                for (String item : items) {
                    if (item.toLowerCase().contains(s.toString().toLowerCase())) {
                        adapter.add(item);
                    }
                }
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String item = adapter.getItem(position);
            if (onSpinerItemClick != null) {
                onSpinerItemClick.onClick(item, items.indexOf(item));
            }
            closeSpinerDialog();
        });
        close.setOnClickListener(v -> closeSpinerDialog());
        dialog.show();
    }

    public void closeSpinerDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
