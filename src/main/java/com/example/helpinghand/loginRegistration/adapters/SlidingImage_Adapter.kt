/*
 * Builds ViewPager slides, one per ImageModel, each showing an image, a title and a services text.
 * Only the slide at position 2 shows an underlined read-more link. Tapping it checks connectivity
 * and then opens the info dialog through Constants. A one-second debounce and the shared
 * Constants.isHCInfoPopupOpened flag keep that dialog from opening twice. Each page's view also
 * serves as its key object, and no pager state is saved.
 */
package com.example.helpinghand.loginRegistration.adapters

import android.content.Context
import android.graphics.Paint
import android.os.Parcelable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.example.helpinghand.R
import com.example.helpinghand.models.ImageModel
import com.example.helpinghand.utils.Constants

class SlidingImage_Adapter(private val context: Context, private val imageModelArrayList: ArrayList<ImageModel>) : PagerAdapter() {

    private val inflater: LayoutInflater

    /**
     * One timestamp is shared by every slide's listener, so the one-second window applies across
     * all pages.
     */
    private var mLastClickTime = 0L

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object` : Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return imageModelArrayList.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        // Inflated without attaching, because the view is added to the container by hand below.
        val imageLayout = inflater.inflate(R.layout.image_slider, view, false)!!

        val imageView = imageLayout
                .findViewById(R.id.image) as ImageView
        val textView = imageLayout
                .findViewById(R.id.textView) as TextView
        val servicesInfoTextView = imageLayout
            .findViewById(R.id.servicesInfoTextView) as TextView
        val readMoreTextView = imageLayout
            .findViewById(R.id.readMoreTextView) as TextView

        if (position == 2) {
            readMoreTextView.visibility= View.VISIBLE
            // setPaintFlags replaces the view's paint flags with just the underline flag instead
            // of adding it.
            readMoreTextView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
        } else {
            readMoreTextView.visibility= View.GONE
        }
        readMoreTextView.setOnClickListener {
            // Ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1_000) {
                return@setOnClickListener
            }
            // The time is recorded before the connectivity check, so a tap stopped offline also
            // starts a new one-second window.
            mLastClickTime = SystemClock.elapsedRealtime()
            if (!Constants.internetConnectionAvailable(context)) {
                Constants.showNoInternetAvailableDialog(context, context.resources.getString(R.string.info), context.resources.getString(R.string.no_internet_connection))
                return@setOnClickListener;
            }
            // The flag is set before the dialog opens and is never cleared in this adapter. While
            // it stays true, further taps open nothing.
            if (!Constants.isHCInfoPopupOpened) {
                Constants.isHCInfoPopupOpened = true
                Constants.showHCInfoDialog(context)
            }
        }

        val sliderModel = imageModelArrayList[position]

        imageView.setImageResource(sliderModel.image)
        textView.setText(sliderModel.text);
        servicesInfoTextView.setText(sliderModel.servicesText)

        // The returned view is the key that isViewFromObject compares by equality and that
        // destroyItem casts back to View to remove.
        view.addView(imageLayout, 0)

        return imageLayout
    }

    override fun isViewFromObject(view: View, `object` : Any): Boolean {
        return view == `object`
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {

    }

    /**
     * Returning null saves nothing, and restoreState ignores whatever it is given.
     */
    override fun saveState(): Parcelable? {
        return null
    }

}
