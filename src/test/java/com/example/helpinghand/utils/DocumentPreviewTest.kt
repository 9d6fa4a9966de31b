package com.example.helpinghand.utils

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.uniqueName
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DocumentPreviewTest {

    private lateinit var host: Activity

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** A photo uploaded for a new user, as the profile editors upload it; its repository address. */
    private fun uploadedPhoto(bytes: ByteArray): String {
        val userId = signUpOnServer(uniqueName("doc"), 2)
        val request = JsonObject()
        request.addProperty("FileName", "photo.png")
        request.addProperty("FileSize", bytes.size)
        request.add("Buffer", JsonArray().apply { bytes.forEach { add(it.toInt() and 0xff) } })
        request.addProperty("ChunkSize", bytes.size)
        request.addProperty("Offset", 0)
        request.addProperty("Code", "c-$userId")
        request.addProperty("DocumentType", "ProfileImage")
        request.addProperty("UserID", userId.toString())
        assertEquals("F001", serverCall("FileUpload", request).get("statusCode").asString)
        val documents = JsonObject().apply { addProperty("userID", userId.toString()) }
        val path = serverCall("GetUserDocuments", documents).getAsJsonArray("userDocuments")[0].asJsonObject.get("FilePath").asString
        return Constants.LMS_REPOSITORY_URL + path
    }

    private fun preview(address: String): DocumentPreviewActivity {
        Constants.loadPDF(address, host)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(address, intent.getStringExtra("assetUrl"))
        return Robolectric.buildActivity(DocumentPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun anUploadedPhotoPreviewsFromTheRepository() {
        val bytes = byteArrayOf(1, 2, 3, -1, 0, 127)
        val address = uploadedPhoto(bytes)
        assertArrayEquals(bytes, URL(address).readBytes())

        val page = shadowOf(preview(address).findViewById<WebView>(R.id.webView)).lastLoadData
        assertTrue(page.data.contains("<img src=\"$address\"/>"))

        Constants.showImagePreviewDialogUsingGlide(host, address)
        val fullScreen = ShadowDialog.getLatestDialog()
        assertTrue(fullScreen.isShowing && fullScreen.findViewById<ImageView>(R.id.previewImageView) != null)
        fullScreen.findViewById<ImageButton>(R.id.closeButton).performClick()
        assertFalse(fullScreen.isShowing)
    }

    @Test
    fun documentsOpenInTheirViewerAndOtherTypesAreRefused() {
        val pdf = Constants.LMS_REPOSITORY_URL + "7/AADHAAR/card.pdf"
        assertEquals("https://docs.google.com/gview?embedded=true&url=$pdf",
            shadowOf(preview(pdf).findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val word = Constants.LMS_REPOSITORY_URL + "7/AADHAAR/card.docx"
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=$word",
            shadowOf(preview(word).findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        Constants.loadPDF(Constants.LMS_REPOSITORY_URL + "7/voice.mp3", host)
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("fileFormatNotSupported", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineThePreviewSaysSoAndCloses() {
        setOnline(false)
        val activity = preview(Constants.LMS_REPOSITORY_URL + "7/AADHAAR/card.pdf")
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals(activity.getString(R.string.no_internet_connection), dialog.titleText)
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        assertTrue(activity.isFinishing)
    }
}
