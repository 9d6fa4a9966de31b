package com.example.helpinghand

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.example.helpinghand.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** Helpers the tests share: the stand-in server, the clock, the network and the next screen. */

fun startServer(): String = StubServer.start()

val appContext: Context get() = RuntimeEnvironment.getApplication()

/** Lets time pass on the main thread (posted and delayed work runs, debounce windows expire). */
fun pass(millis: Long = 1100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main thread until the condition holds, giving the server's answers time to arrive. */
fun waitFor(what: String = "condition", timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
        pass(50)
    }
}

/** Clicks after the app's one-second double-tap guards have expired. */
fun View.tap() {
    pass()
    performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun setOnline(online: Boolean) {
    val connectivity = shadowOf(appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
    val detailed = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
    for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
        connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state))
    }
}

/** The activity that [activity] started last, created and shown as the system would. */
fun <T : Activity> next(activity: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("no activity was started")
    if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}, not ${type.name}")
    return Robolectric.buildActivity(type, intent).setup().get()
}
