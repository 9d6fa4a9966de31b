/*
 * Robolectric tests of the three-slide intro pager. They check that the next link shows only on
 * the last slide and opens the login. They also check that read more opens a single information
 * popup holding a web view, and that offline it shows the no-internet dialog. Each test launches
 * the app onto the intro, moves the ViewPager to the last slide and taps its controls.
 */
package com.example.helpinghand.loginRegistration

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.example.helpinghand.R
import com.example.helpinghand.latestAlertTitle
import com.example.helpinghand.launch
import com.example.helpinghand.next
import com.example.helpinghand.setOnline
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class IntroSlidesActivityTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        // a fresh start of the app: no information popup is open (earlier tests share this process)
        Constants.isHCInfoPopupOpened = false
    }

    private fun readMoreOnLastSlide(intro: IntroSlidesActivity): TextView {
        val pager = intro.findViewById<ViewPager>(R.id.pager)
        // The ViewPager keeps neighbouring pages attached, so several slide views are children;
        // single() demands that exactly one has its read-more link visible and throws if none or
        // several do.
        return (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.readMoreTextView) }
            .single { it.visibility == View.VISIBLE }
    }

    @Test
    fun nextShowsOnlyOnTheLastSlideAndOpensTheLogin() {
        val intro = launch() as IntroSlidesActivity
        val pager = intro.findViewById<ViewPager>(R.id.pager)
        val next = intro.findViewById<TextView>(R.id.next_textview)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.GONE, next.visibility)
        // Next stays hidden on slides 0 and 1, appears on 2 and hides again on going back, so it
        // follows the current page rather than the furthest one reached.
        pager.currentItem = 1
        assertEquals(View.GONE, next.visibility)
        pager.currentItem = 2
        assertEquals(View.VISIBLE, next.visibility)
        pager.currentItem = 1
        assertEquals(View.GONE, next.visibility)
        pager.currentItem = 2

        next.tap()
        val started = shadowOf(intro).peekNextStartedActivity()
        // The flags must be exactly CLEAR_TOP together with SINGLE_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, started.flags)
        next(intro, LoginActivity::class.java)
        assertTrue(intro.isFinishing)
    }

    @Test
    fun readMoreOpensTheInformationPopupOnceAndItsCloseButtonClosesIt() {
        val intro = launch() as IntroSlidesActivity
        intro.findViewById<ViewPager>(R.id.pager).currentItem = 2
        val readMore = readMoreOnLastSlide(intro)
        readMore.tap()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals("https://portal.example/HelpingHand/Index.html",
            shadowOf(popup.findViewById<WebView>(R.id.infoPopupWebview)).lastLoadedUrl)
        // A second tap while the popup is open must not create another popup; the latest dialog is
        // still the same object.
        readMore.tap()
        assertSame(popup, ShadowDialog.getLatestDialog())

        popup.findViewById<ImageButton>(R.id.closeButton).performClick()
        assertFalse(popup.isShowing)
        // Once closed, a tap opens a new dialog instance.
        readMore.tap()
        assertTrue(ShadowDialog.getLatestDialog() !== popup)
        // Closed so the popup flag in Constants is clear for whatever runs next in the shared
        // process.
        ShadowDialog.getLatestDialog().findViewById<ImageButton>(R.id.closeButton).performClick()
    }

    @Test
    fun readMoreOfflineShowsTheNoInternetDialog() {
        val intro = launch() as IntroSlidesActivity
        intro.findViewById<ViewPager>(R.id.pager).currentItem = 2
        setOnline(false)
        readMoreOnLastSlide(intro).tap()
        assertEquals(intro.getString(R.string.info), latestAlertTitle())
    }
}
