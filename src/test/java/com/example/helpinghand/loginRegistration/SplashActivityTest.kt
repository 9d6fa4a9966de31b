/*
 * Checks where the splash screen leads once its delay has run. A fresh install opens the intro
 * slides, a stored intro flag opens login, and offline opens the no-internet screen, whose refresh
 * retries and whose close finishes it. Each test starts the server and goes online first, and
 * pass(1000) lets the delay elapse.
 */
package com.example.helpinghand.loginRegistration

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.example.helpinghand.R
import com.example.helpinghand.activity.NoInternetActivity
import com.example.helpinghand.appContext
import com.example.helpinghand.next
import com.example.helpinghand.pass
import com.example.helpinghand.setOnline
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
    }

    /**
     * setup drives the activity through create, start and resume.
     */
    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun freshInstallOpensTheIntroAfterTheDelay() {
        val splash = launch()
        // Nothing is started before the delay has run out.
        assertNull(shadowOf(splash).nextStartedActivity)
        pass(1000)
        next(splash, IntroSlidesActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun onceTheIntroWasSeenTheLoginOpens() {
        appContext.getSharedPreferences(Constants.homeCareSharedPreference, Context.MODE_PRIVATE)
            .edit().putBoolean(Constants.isFlashScreenCalled, true).commit()
        val splash = launch()
        pass(1000)
        next(splash, LoginActivity::class.java)
    }

    @Test
    fun offlineShowsTheNoInternetScreenWhoseRefreshRetriesAndCloseCloses() {
        setOnline(false)
        val splash = launch()
        pass(1000)
        val noInternet = next(splash, NoInternetActivity::class.java)
        assertTrue(splash.isFinishing)

        noInternet.findViewById<Button>(R.id.refreshButton).performClick()
        // While still offline, refresh only animates the message and starts nothing.
        assertNotNull(noInternet.findViewById<TextView>(R.id.txt_nonet).animation)
        assertNull(shadowOf(noInternet).nextStartedActivity)

        setOnline(true)
        noInternet.findViewById<Button>(R.id.refreshButton).tap()
        val restart = shadowOf(noInternet).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so the new splash is the only activity left in it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, restart.flags)
        assertTrue(noInternet.isFinishing)

        // A second no-internet screen, built directly, shows that close finishes it.
        val again = Robolectric.buildActivity(NoInternetActivity::class.java).setup().get()
        again.findViewById<TextView>(R.id.closeTextView).tap()
        assertTrue(again.isFinishing)
    }
}
