/*
 * Gives the Robolectric tests one way of driving the app. The main looper is advanced either by a
 * fixed amount of fake time (pass) or by polling with real sleeps until a condition holds
 * (waitFor); settle builds on waitFor and watches the OkHttp dispatcher behind APIClient. Screens
 * are reached as a user reaches them: launch builds the splash, launchToLogin goes through the
 * intro slides when they appear, and logIn fills the login form and returns the dashboard once its
 * first requests are answered. Server-side state is seeded over plain HTTP with serverCall,
 * bypassing the app, and setOnline fakes the connectivity service.
 */
package com.example.helpinghand

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import android.widget.Button
import android.widget.EditText
import cn.pedant.SweetAlert.SweetAlertDialog
import androidx.viewpager.widget.ViewPager
import com.example.helpinghand.loginRegistration.DashboardActivity
import com.example.helpinghand.loginRegistration.IntroSlidesActivity
import com.example.helpinghand.loginRegistration.LoginActivity
import com.example.helpinghand.loginRegistration.SplashActivity
import com.example.helpinghand.stubserver.StubServer
import com.example.retrofitapplication.APIClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration

/** Helpers the tests share: the stand-in server, the clock, the network and the next screen. */

fun startServer(): String = StubServer.start()

/**
 * This is a getter, so each use returns the Application of the current test's environment rather
 * than one captured when the file loaded.
 */
val appContext: Context get() = RuntimeEnvironment.getApplication()

/** Lets time pass on the main thread (posted and delayed work runs, debounce windows expire). */
fun pass(millis: Long = 1100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main thread until the condition holds, giving the server's answers time to arrive. */
fun waitFor(what: String = "condition", timeoutMillis: Long = 15000, condition: () -> Boolean) {
    // The deadline uses the wall clock, not looper time, because the server's replies arrive on
    // real network threads whatever the fake clock shows.
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Everything already due on the main looper runs first, so a reply posted since the last
        // check is delivered before the condition is tested.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The deadline is checked after the condition, so a condition that holds on the final
        // round still passes.
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        // The real sleep gives OkHttp's background threads time to progress; pass(50) then moves
        // the fake clock so that delayed posts can fire too.
        Thread.sleep(20)
        pass(50)
    }
}

/** Runs the main thread until the app's requests to the server have all been answered, as a user waits for a screen to load. */
fun settle() {
    // This is the dispatcher of the OkHttpClient that Retrofit creates by default when none is
    // given, so it counts every call made through APIClient.
    val requests = (APIClient.client.callFactory() as OkHttpClient).dispatcher()
    waitFor("the server's answers") {
        // A reply reaches the main thread before its request counts as done: run it, then look again.
        requests.runningCallsCount() == 0 && run { shadowOf(Looper.getMainLooper()).idle(); requests.runningCallsCount() == 0 }
    }
}

/** Clicks after the app's one-second double-tap guards have expired. */
fun View.tap() {
    // pass() defaults to 1100 ms, 100 ms beyond the one-second window, so two taps in a row are
    // never taken for a double tap.
    pass()
    performClick()
    // Idling afterwards runs whatever the click posted, such as fragment transactions or dialogs,
    // before the caller inspects the screen.
    shadowOf(Looper.getMainLooper()).idle()
}

fun setOnline(online: Boolean) {
    // Both the mobile and Wi-Fi entries are replaced and Wi-Fi becomes the active network, so a
    // per-type lookup and getActiveNetworkInfo report the same state.
    val connectivity = shadowOf(appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
    val state = if (online) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
    val detailed = if (online) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
    for (type in listOf(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI)) {
        connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state))
    }
    // The active network is set after the per-type entries, with the same state, so no check sees
    // a mix of online and offline.
    connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state))
}

/** The activity that [activity] started last, created and shown as the system would. */
fun <T : Activity> next(activity: Activity, type: Class<T>): T {
    // nextStartedActivity takes the intent off the shadow's queue, so each started screen can be
    // claimed once; peekNextStartedActivity elsewhere leaves it queued.
    val intent: Intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError("no activity was started")
    // Comparing class names makes an unexpected screen fail with both names instead of a later
    // ClassCastException.
    if (intent.component?.className != type.name) throw AssertionError("started ${intent.component?.className}, not ${type.name}")
    // setup() runs create, start, post-create, resume and visible, so the activity is in the
    // foreground with the intent it was started with.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * The counter is shared by all tests in the JVM, so two names differ even when both calls read the
 * same nanoTime; for example, a positive nanoTime ending in 48213 on the seventh call gives
 * inst48213n7.
 */
private val names = AtomicInteger()

/** A login name no other test uses. */
fun uniqueName(prefix: String) = prefix + System.nanoTime() % 100000 + "n" + names.incrementAndGet()

/** Calls the stand-in server directly, as another device or an earlier session would. */
fun serverCall(method: String, body: JsonObject): JsonObject {
    // The method name is appended to the service's fixed path on the base address that
    // startServer() returns, so seeding needs neither a login nor the app's code.
    val connection = URL(startServer() + "/homecaremobileservice/iSarasMobile.svc/" + method).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    // Closing the output stream through use finishes the body, and reading inputStream then waits
    // for the reply; a status of 400 or above makes inputStream throw, which fails the test.
    connection.outputStream.use { it.write(body.toString().toByteArray()) }
    // decodeToString reads the reply as UTF-8, and asJsonObject throws if the top level is not a
    // JSON object.
    return connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
}

/** Signs a user of the given type (1 to 7) up on the server; returns its id. */
fun signUpOnServer(loginName: String, userTypeId: Int, password: String = "secret1"): Int {
    val request = JsonObject()
    request.addProperty("loginName", loginName)
    request.addProperty("password", password)
    request.addProperty("eMailID", "$loginName@mail.example")
    request.addProperty("mobileNumber", "9876543210")
    // The type goes out as a string, while the reply's userID is read back as an int below.
    request.addProperty("userTypeID", userTypeId.toString())
    return serverCall("SignupUser", request).get("userID").asInt
}

/** Starts the app as the launcher does: the splash, then the intro slides on a fresh install. */
fun launch(): Activity {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    // One second of looper time lets the splash's delayed work run, by which point it has started
    // its successor.
    pass(1000)
    // peek leaves the intent queued, so next() below can still take it and check it.
    val started = shadowOf(splash).peekNextStartedActivity()?.component?.className
    // Anything other than the intro slides is expected to be login, so next() reports the class
    // actually started, or that nothing was started.
    return next(splash, if (started == IntroSlidesActivity::class.java.name) IntroSlidesActivity::class.java else LoginActivity::class.java)
}

/** The login screen reached from the start: through the intro's last slide and Next, once per install. */
fun launchToLogin(): LoginActivity {
    val screen = launch()
    if (screen is LoginActivity) return screen
    // The test jumps straight to the third slide (index 2), where Next leaves the slides for login
    // instead of paging.
    screen.findViewById<ViewPager>(R.id.pager).currentItem = 2
    screen.findViewById<View>(R.id.next_textview).tap()
    return next(screen, LoginActivity::class.java)
}

/** Logs in through the login screen reached from the start. */
fun logIn(loginName: String, password: String = "secret1"): DashboardActivity {
    val login = launchToLogin()
    login.findViewById<EditText>(R.id.emailIdEditText).setText(loginName)
    login.findViewById<EditText>(R.id.passwordEditText).setText(password)
    login.findViewById<Button>(R.id.loginButton).tap()
    // Pickers that an earlier screen started may be in the list too: wait for the dashboard to be the last.
    waitFor("the dashboard") { shadowOf(login).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name }
    // settle() after building the dashboard lets its first-load requests finish, so callers start
    // from a loaded home screen.
    return next(login, DashboardActivity::class.java).also { settle() }
}

/** The title of the SweetAlert dialog shown last (the app puts its message there). */
fun latestAlertTitle(): String? = (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.titleText

/** Opens the Profile page at once, before the requests that a home screen loaded just now sent are answered; then lets the answers arrive. */
fun openProfileBeforeTheAnswers(dashboard: DashboardActivity) {
    // Queued fragment transactions are committed first, so the home fragment is in place and has
    // sent its requests before Profile replaces it.
    dashboard.supportFragmentManager.executePendingTransactions()
    dashboard.findViewById<View>(R.id.profilePage).performClick()
    // The Profile transaction is committed at once with no looper idle in between, so the home's
    // replies can only arrive after the Profile page is showing.
    dashboard.supportFragmentManager.executePendingTransactions()
    settle()
}

/** How many receivers the Home button's refresh reaches. */
fun refreshReceivers(dashboard: DashboardActivity) =
    shadowOf(dashboard.application).getReceiversForIntent(Intent(dashboard.packageName + "com.refreshHomeScreen")).size
