/*
 * Tests the map screen on which a user picks or views a point. PointGeocoder replaces the geocoder
 * so that an address is just the point's coordinates. The test's proxies stand in for the map's
 * Play services interfaces and record each call by method name in calls. open builds the activity
 * from an intent and hands it a proxy-backed GoogleMap through onMapReady, and tapMap invokes the
 * click listener the activity registered. The tests check the returned point, disableMapClick, the
 * offline warning, and the profile editor filling in the returned address.
 */
package com.example.helpinghand.utils

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.view.View
import com.example.helpinghand.R
import com.example.helpinghand.appContext
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zze
import cn.pedant.SweetAlert.SweetAlertDialog
import android.widget.EditText
import android.widget.ImageView
import com.example.helpinghand.logIn
import com.example.helpinghand.loginRegistration.grantPermissionsAndLocation
import com.example.helpinghand.loginRegistration.openProfile
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.util.Locale

/** The device's geocoder: names a point by its coordinates. */
@Implements(Geocoder::class)
class PointGeocoder {
    /**
     * Ignores maxResults and returns one address whose first line comes from the doubles'
     * toString, e.g. 13.01 and 77.6 give "Point 13.01, 77.6".
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.ENGLISH).apply { setAddressLine(0, "Point $latitude, $longitude") })
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PointGeocoder::class])
class MapsMarkerActivityTest {

    /** What the map was asked to do, by method name, with the arguments of the last call. */
    private val calls = HashMap<String, Array<Any?>>()

    /** Google Play services is not on these machines: the map's host records its calls and draws nothing. */
    private fun <T> host(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        calls[method.name] = args ?: arrayOf()
        // A proxy must not return null for a primitive return type, so booleans, floats and ints
        // get false or zero. IObjectWrapper returns get a wrapped placeholder object, and every
        // other call returns null.
        when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            java.lang.Float.TYPE -> 0f
            java.lang.Integer.TYPE -> 0
            IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
            else -> null
        }
    })

    private fun open(vararg extras: Pair<String, Any>): Pair<MapsMarkerActivity, GoogleMap> {
        val intent = Intent(appContext, MapsMarkerActivity::class.java)
        // Only Double and Boolean extras are supported; any other value fails the Boolean cast
        // with ClassCastException.
        for ((key, value) in extras) if (value is Double) intent.putExtra(key, value) else intent.putExtra(key, value as Boolean)
        return open(intent)
    }

    /** The map screen as a phone shows it for this intent, its map ready. */
    private fun open(intent: Intent): Pair<MapsMarkerActivity, GoogleMap> {
        // The two factories are handed fresh recording hosts before the activity is set up, on
        // every call of open.
        CameraUpdateFactory.zza(host(ICameraUpdateFactoryDelegate::class.java))
        BitmapDescriptorFactory.zza(host(zze::class.java))
        val activity = Robolectric.buildActivity(MapsMarkerActivity::class.java, intent).setup().get()
        // No map fragment delivers a map here, so onMapReady is called by hand with a GoogleMap
        // wrapping a recording proxy, and from then on every map call lands in calls.
        val map = GoogleMap(host(IGoogleMapDelegate::class.java))
        activity.onMapReady(map)
        return activity to map
    }

    /** A tap on the map, as the map's host reports it. */
    private fun tapMap(latLng: LatLng) {
        // The listener is the first argument of the last setOnMapClickListener call, and !! fails
        // if the activity never registered one.
        val listener = calls["setOnMapClickListener"]!![0]!!
        // onMapClick is looked up by name and made accessible, then invoked with the point as the
        // map would on a tap.
        listener.javaClass.getMethod("onMapClick", LatLng::class.java).apply { isAccessible = true }.invoke(listener, latLng)
    }

    @Test
    fun aTapMovesTheMarkerAndThatPointIsReturned() {
        val (activity, _) = open("addressOfLatitude" to 12.97, "addressOfLongitude" to 77.59)
        tapMap(LatLng(13.01, 77.6))
        // The recorded clear call shows the tap redrew the map for the new marker.
        assertTrue(calls.containsKey("clear"))
        activity.findViewById<View>(R.id.addLocationButton).performClick()
        val result = shadowOf(activity).resultIntent
        // The result carries the tapped point rather than the opening 12.97, 77.59, both as the
        // geocoder's line and as coordinate strings.
        assertEquals("Point 13.01, 77.6", result.getStringExtra("addressFromLatLong"))
        assertEquals("13.01", result.getStringExtra("addressOflatitude"))
        assertEquals("77.6", result.getStringExtra("addressOflongitude"))
    }

    @Test
    fun showingAPointHidesTheButtonAndIgnoresTaps() {
        val (activity, _) = open("addressOfLatitude" to 12.97, "addressOfLongitude" to 77.59, "disableMapClick" to true)
        // With disableMapClick the map only shows the point: the button is gone and a tap draws
        // nothing, so clear is never recorded.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.addLocationButton).visibility)
        tapMap(LatLng(13.01, 77.6))
        assertFalse(calls.containsKey("clear"))
    }

    @Test
    fun offlineTheButtonWarnsAndStays() {
        val (activity, _) = open("addressOfLatitude" to 12.97, "addressOfLongitude" to 77.59)
        // Going offline after the map opened makes the button show the no-connection alert, with
        // no result set.
        setOnline(false)
        activity.findViewById<View>(R.id.addLocationButton).performClick()
        assertEquals(activity.getString(R.string.no_internet_connection), (ShadowDialog.getLatestDialog() as SweetAlertDialog).contentText)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun keepingTheShownPointReturnsItsAddressWhichTheProfileEditorFillsIn() {
        startServer()
        setOnline(true)
        // The device location is set to 12.97, 77.59, so the map opened from the editor shows that
        // point.
        grantPermissionsAndLocation(12.97, 77.59)
        val name = uniqueName("caregiver")
        signUpOnServer(name, 5)
        val dashboard = logIn(name)
        val editor = openProfile(dashboard)
        editor.requireView().findViewById<ImageView>(R.id.profileLocationImageView).tap()
        val started = shadowOf(dashboard).nextStartedActivityForResult
        // The intent the editor started is replayed into a fresh map activity, so the map gets
        // exactly the extras the editor sent.
        val (map, _) = open(started.intent)
        map.findViewById<View>(R.id.addLocationButton).performClick()
        // Keeping the shown point answers with result code 2 and finishes the screen.
        assertEquals(2, shadowOf(map).resultCode)
        assertTrue(map.isFinishing)
        // The result is delivered back to the dashboard; the editor then fills its address field
        // with the geocoder's line and keeps the coordinates as strings.
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)

        assertEquals("Point 12.97, 77.59", editor.requireView().findViewById<EditText>(R.id.profileAddressEditText).text.toString())
        assertEquals("12.97" to "77.59", editor.latitude to editor.longitude)
    }
}
