/*
 * Runs a three-slide intro carousel that leads to the login screen. onCreate builds one ImageModel
 * per slide from drawable and string resources and stores them in imageModelArrayList. Only then
 * does it call init, which binds the ViewPager to SlidingImage_Adapter and a CirclePageIndicator.
 * The page listener keeps currentPage in step with the visible slide and shows the next link only
 * on the last slide, and tapping that link opens LoginActivity and finishes this activity. Pager
 * state lives in the companion object, so every instance of the activity shares it.
 */
package com.example.helpinghand.loginRegistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.example.helpinghand.R
import com.example.helpinghand.loginRegistration.adapters.SlidingImage_Adapter
import com.example.helpinghand.models.ImageModel
import com.example.helpinghand.utils.Constants
import com.viewpagerindicator.CirclePageIndicator

class IntroSlidesActivity : AppCompatActivity() {
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_image_slider)
        // context is lateinit and must be assigned before the resource lookups below, or reading
        // it throws UninitializedPropertyAccessException.
        context = this
        Constants.setStatusBarColor(this)
        val image_slide_one = ImageModel(
            R.drawable.imagesliderone,
            context.resources.getString(R.string.intro_slide_title_1),
           context.resources.getString(R.string.assist_senior_citizens_text)

        )
        val image_slide_two = ImageModel(
            R.drawable.imageslidertwo,
            context.resources.getString(R.string.intro_slide_title_2),
            context.resources.getString(R.string.providing_safe_caring_companionship_text))

        val image_slidet_three = ImageModel(
            R.drawable.imagesliderthree,
            context.resources.getString(R.string.intro_slide_title_3),
            context.resources.getString(R.string.around_the_clock_text))

        // The list must be filled before init runs, because init reads it with !! and takes
        // NUM_PAGES from its size.
        imageModelArrayList = ArrayList()
        (imageModelArrayList as ArrayList<ImageModel>).add(image_slide_one)
        (imageModelArrayList as ArrayList<ImageModel>).add(image_slide_two)
        (imageModelArrayList as ArrayList<ImageModel>).add(image_slidet_three)
        init()

        findViewById<TextView>(R.id.next_textview).setOnClickListener {
            startActivity(Intent(this.context, LoginActivity::class.java).also{
                // CLEAR_TOP together with SINGLE_TOP reuses a LoginActivity already in the task
                // and removes the activities above it, instead of stacking a new copy.
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
            // Finishing removes the intro from the back stack, so pressing back on the login
            // screen does not return to the slides.
            finish()
        }
    }

    private fun statusbarGradient() {
        val window: Window = this@IntroSlidesActivity.getWindow()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    private var imageModelArrayList: ArrayList<ImageModel>? = null

    private fun init() {
        mPager = this.findViewById<View>(R.id.pager) as ViewPager
        mPager!!.setPadding(0, 0, 0, 0);
        mPager!!.pageMargin = 100;
        mPager!!.setClipToPadding(false)
        mPager!!.pageMargin = 0;
        mPager!!.adapter = SlidingImage_Adapter(context, imageModelArrayList!!)
        val indicator =
                this.findViewById<View>(R.id.indicator) as CirclePageIndicator
        indicator.setViewPager(mPager)
        val density = resources.displayMetrics.density

//Set circle indicator radius
        indicator.setRadius(5 * density)

        // With the three slides added in onCreate, this is 3.
        NUM_PAGES = imageModelArrayList!!.size
        val runnable = Runnable {
            if (currentPage == NUM_PAGES) {
                currentPage = 0
            }
            mPager!!.setCurrentItem(currentPage++, true)
        }

        // Pager listener over indicator
        indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // Position 2 is the last of the three slides (0, 1, 2), so the next link shows
                // only there and is hidden again after swiping back.
                if(position==2){
                    findViewById<TextView>(R.id.next_textview).visibility = View.VISIBLE;
                }
                else{
                    findViewById<TextView>(R.id.next_textview).visibility = View.GONE;
                }


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    companion object {
        /**
         * These fields are static, so currentPage keeps its last value when the activity is
         * created again, until the page listener next updates it.
         */
        private var mPager: ViewPager? = null
        private var currentPage = 0
        private var NUM_PAGES = 0
    }
}
