/*
 * Tests how documents open for preview. upload puts a user's file on the test server in one
 * request. The tests then follow a document from three sources: a profile's saved attachments, a
 * local file chosen through the system picker, or a bare address passed to Constants.loadPDF.
 * Remote PDFs and Word files open in DocumentPreviewActivity's WebView through an online viewer
 * address built from the URL-encoded repository address, while images load as page data. Local
 * PDFs start a viewer app, other types are refused with a toast, and offline the preview shows an
 * alert whose confirm button closes it.
 */
package com.example.helpinghand.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.example.helpinghand.R
import com.example.helpinghand.logIn
import com.example.helpinghand.loginRegistration.latestDialog
import com.example.helpinghand.loginRegistration.openProfile
import com.example.helpinghand.next
import com.example.helpinghand.patientOrSeniorCitizen.saveSeniorProfile
import com.example.helpinghand.serverCall
import com.example.helpinghand.setOnline
import com.example.helpinghand.signUpOnServer
import com.example.helpinghand.startServer
import com.example.helpinghand.tap
import com.example.helpinghand.uniqueName
import com.example.helpinghand.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File
import java.net.URLEncoder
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

/** Uploads a file of the user in one piece, as the profile editors upload it. */
fun upload(userId: Int, documentType: String, fileName: String, bytes: ByteArray) {
    val request = JsonObject()
    request.addProperty("FileName", fileName)
    request.addProperty("FileSize", bytes.size)
    // Kotlin bytes are signed, so each is masked to 0..255 before being added as a number, e.g.
    // the byte -1 is sent as 255.
    request.add("Buffer", JsonArray().apply { bytes.forEach { add(it.toInt() and 0xff) } })
    // The whole file goes as one chunk: ChunkSize equals FileSize and Offset is 0.
    request.addProperty("ChunkSize", bytes.size)
    request.addProperty("Offset", 0)
    // Code joins type and user id, e.g. "AADHAAR-42" for user 42.
    request.addProperty("Code", "$documentType-$userId")
    request.addProperty("DocumentType", documentType)
    request.addProperty("UserID", userId.toString())
    // Any status code other than F001 fails the calling test at the upload, before its screens are
    // opened.
    assertEquals("F001", serverCall("FileUpload", request).get("statusCode").asString)
}

@RunWith(RobolectricTestRunner::class)
class DocumentPreviewTest {

    private lateinit var host: Activity

    @Before
    fun setUp() {
        startServer()
        setOnline(true)
        // A bare Activity serves as the context from which loadPDF starts the preview and whose
        // started intents are read.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun preview(address: String): DocumentPreviewActivity {
        // loadPDF picks the viewer from the address; for the types previewed here it starts
        // DocumentPreviewActivity, which next takes from the host's started intents.
        Constants.loadPDF(address, host)
        return next(host, DocumentPreviewActivity::class.java)
    }

    @Test
    fun theSavedPhotoAndAadhaarCardOfAProfilePreviewFromTheRepository() {
        val name = uniqueName("doc")
        val userId = signUpOnServer(name, 2)
        saveSeniorProfile(userId, name)
        upload(userId, "ProfileImage", "photo.png", byteArrayOf(1, 2, 3))
        upload(userId, "AADHAAR", "card.pdf", "%PDF-1.4".toByteArray())
        val dashboard = logIn(name)
        // logIn returns before the profile's registration is known, so the test waits for it.
        waitFor("the registered profile") { Constants.isRegistered }
        val form = openProfile(dashboard).requireView()
        var documents: Dialog? = null
        // The saved documents may not be loaded when the form first opens, so the test dismisses
        // the previous dialog and clicks the upload button again until a documents dialog names
        // card.pdf.
        waitFor("the saved documents") {
            documents?.dismiss()
            form.findViewById<Button>(R.id.profileUploadButton).performClick()
            documents = latestDialog()
            documents!!.findViewById<TextView>(R.id.aadharCardPicPath).text == "card.pdf"
        }

        // The photo previews in a full-screen dialog on the same screen, and its close button must
        // dismiss that dialog.
        documents!!.findViewById<ImageView>(R.id.attachYourPhotoImageView).tap()
        val fullScreen = ShadowDialog.getLatestDialog()
        assertTrue(fullScreen.isShowing && fullScreen.findViewById<ImageView>(R.id.previewImageView) != null)
        fullScreen.findViewById<ImageButton>(R.id.closeButton).performClick()
        assertFalse(fullScreen.isShowing)

        documents!!.findViewById<ImageView>(R.id.attachYourAadharCardImageView).tap()
        val viewer = next(dashboard, DocumentPreviewActivity::class.java)
        // The preview receives the repository address of the uploaded file and wraps it,
        // URL-encoded, in the Google Docs viewer address, e.g. ':' becomes %3A and '/' becomes
        // %2F.
        val address = Constants.LMS_REPOSITORY_URL + "$userId/AADHAAR/card.pdf"
        assertEquals(address, viewer.intent.getStringExtra("assetUrl"))
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(address, "UTF-8"),
            shadowOf(viewer.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // a PDF from the phone's storage attached in the card's place, not uploaded yet, opens in a viewer app;
        // the system's picker hands it back as a media document, which the media store knows by its id
        val row = host.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "scan.pdf") })!!
        // The media store row gives the file's path in its _data column, and the file is created
        // there with a PDF header so the chosen document exists on disk.
        host.contentResolver.query(row, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); File(it.getString(0)) }.apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        val media = ComponentName("com.android.providers.media", "MediaDocumentsProvider")
        // Registering the media documents provider and its interface filter lets the returned
        // document URI resolve to that provider; reading it also needs the storage permission
        // granted next.
        shadowOf(host.packageManager).addProviderIfNotPresent(media).authority = "com.android.providers.media.documents"
        shadowOf(host.packageManager).addIntentFilterForProvider(media, IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        documents!!.findViewById<TextView>(R.id.replaceAdharCardButton).tap()
        // The replace button opens a pop-up list whose second entry starts the picker; its result
        // is delivered by hand as the URI document:<row id>.
        latestDialog().findViewById<RecyclerView>(R.id.create_content_pop_up_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "document:" + ContentUris.parseId(row))))
        // The card is now a local PDF that has not been uploaded, so tapping it starts ACTION_VIEW
        // with the content URI and application/pdf instead of the WebView preview.
        documents!!.findViewById<ImageView>(R.id.attachYourAadharCardImageView).tap()
        val viewing = shadowOf(dashboard).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "content", "application/pdf"), listOf(viewing.action, viewing.data?.scheme, viewing.type))
    }

    @Test
    fun wordFilesAndImagesOpenInTheirViewersAndOtherTypesAreRefused() {
        val word = Constants.LMS_REPOSITORY_URL + "7/AADHAAR/card.docx"
        // Word documents go to the Office viewer with the URL-encoded repository address as its
        // src parameter.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + URLEncoder.encode(word, "UTF-8"),
            shadowOf(preview(word).findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // the page's data is URL-decoded once as it loads, which leaves the image's own address whole
        val image = Constants.LMS_REPOSITORY_URL + "7/ProfileImage/my%20photo.jpg"
        assertTrue(Uri.decode(shadowOf(preview(image).findViewById<WebView>(R.id.webView)).lastLoadData.data).contains("src=\"$image\""))

        Constants.loadPDF(Constants.LMS_REPOSITORY_URL + "7/voice.mp3", host)
        // An mp3 is neither PDF, Word nor image, so nothing is started and the toast text is
        // fileFormatNotSupported as written.
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("fileFormatNotSupported", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineThePreviewSaysSoAndCloses() {
        setOnline(false)
        // The activity still starts offline, and it answers with the no-connection alert instead
        // of loading.
        val activity = preview(Constants.LMS_REPOSITORY_URL + "7/AADHAAR/card.pdf")
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        assertEquals(activity.getString(R.string.no_internet_connection), dialog.titleText)
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick()
        // Confirming the alert finishes the preview, leaving the user on the host.
        assertTrue(activity.isFinishing)
    }
}
