/*
 * Drives an organisation's profile form on top of ProfileEditorFragment. onViewCreated prefills
 * the email and mobile number, wires the location, upload, update and back buttons, and loads the
 * saved data of a registered user. Every server call goes through send, which shows the progress
 * dialog and routes the reply by its status. An update runs validateNUpdate, then withServices,
 * then updateUserDetailsService, so a subclass can add a pending choice through missingChoice and
 * services through withServices before the request is built.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.example.helpinghand.R
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import retrofit2.Call

/**
 * What the profile editors of a hospital or old-age home (UpdateHospitals_OldagehomeProfileFragment)
 * and of an institution of caregivers (UpdateInstitutionCaregiver_ProfileFragment) share: the
 * organisation's form (organisation_profile_form) with its map location, its five documents in the
 * documents dialog of ProfileEditorFragment, the checks before the update and UpdateUserProfile. A
 * registered user finds the form filled from GetUserProfile and the documents from GetUserDocuments.
 * Back and a first update lead to the dashboard fragment fragToBeLoaded, or to the login page when
 * nobody is logged in.
 */
abstract class OrganisationProfileFragment(layoutId: Int, fragToBeLoaded: String) : ProfileEditorFragment(layoutId,
    R.layout.organisation_documents_dialog, R.id.uploadDocumentsButton, R.id.organisationAddressEditText, fragToBeLoaded) {
    /**
     * There is one camera slot and one gallery slot per document. documents holds references to
     * these properties, so anything written through a Document lands in these fields.
     */
    var yourPhotoCameraUploadedUri: Uri? = null
    var yourPhotoGalleryUploadedUri: Uri? = null
    var incorporationCertificateCameraUploadedUri: Uri? = null
    var incorporationCertificateGalleryUploadedUri: Uri? = null
    var gstCertificateCameraUploadedUri: Uri? = null
    var gstCertificateGalleryUloadedUri: Uri? = null
    var panCardCameraUploadedUri: Uri? = null
    var panCardGalleryUploadedUri: Uri? = null
    var bankPassbookCameraUploadedUri: Uri? = null
    var bankPassbookGalleryUloadedUri: Uri? = null

    /** The UserTypeID sent with the update. */
    abstract val userTypeId: String

    // Each in its row of organisation_documents_dialog.
    override val documents = listOf(
        Document("ProfileImage", ::yourPhotoCameraUploadedUri, ::yourPhotoGalleryUploadedUri, R.id.yourPhotoRow),
        Document("IncorporationCertificate", ::incorporationCertificateCameraUploadedUri,
            ::incorporationCertificateGalleryUploadedUri, R.id.incorporationCertificateRow),
        Document("GSTCertificate", ::gstCertificateCameraUploadedUri, ::gstCertificateGalleryUloadedUri, R.id.gstCertificateRow),
        Document("PANCard", ::panCardCameraUploadedUri, ::panCardGalleryUploadedUri, R.id.panCardRow),
        Document("BankPassbook", ::bankPassbookCameraUploadedUri, ::bankPassbookGalleryUloadedUri, R.id.bankPassbookRow)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the logged-in user's email and mobile number
        field(R.id.organisationEmailIDEditText).setText(Constants.emailID)
        field(R.id.organisationMobileNoEditText).setText(Constants.mobileNo)
        // Both this button and the upload button hide the keyboard first. context!! throws if the
        // fragment is no longer attached.
        view.findViewById<ImageView>(R.id.organisationLocationImageView).setOnClickListener {
            Constants.hideKeyboard(view, context!!)
            showMap()
        }
        view.findViewById<Button>(R.id.organisationUploadButton).setOnClickListener {
            Constants.hideKeyboard(view, context!!)
            showFileUploadDialog()
        }
        view.findViewById<Button>(R.id.organisationUpdateButton).setOnClickListener { validateNUpdate() }
        view.findViewById<Button>(R.id.organisationBackButton).setOnClickListener { leave() }
        // Only a registered user has a saved profile to load. Otherwise the form keeps just the
        // prefilled email and mobile number.
        if (Constants.isRegistered) getUserProfileDetails()
    }

    /**
     * requireView throws IllegalStateException before the view exists or after it is destroyed, so
     * this must only be called while the view is alive.
     */
    fun field(id: Int): EditText = requireView().findViewById(id)

    /** The toast of a choice the form still lacks, if any. */
    open fun missingChoice(): Int? = null

    /** Hands update the service details to send with the profile; an organisation offers none by itself. */
    open fun withServices(update: (ArrayList<UpdateUserProfileRequest.serviceDetails>) -> Unit) = update(ArrayList())

    /** Shows what the saved profile holds beyond the form. */
    open fun showProfile(profile: GetUserProfileResponse) {}

    /**
     * Sends call behind the progress dialog: a reply with status S001 goes to done, another one to
     * an error dialog with the server's message.
     */
    protected fun <T> send(call: Call<T>, status: T.() -> String?, message: T.() -> String?, done: (T) -> Unit) {
        progressDialog.show()
        // The status and message lambdas pick those fields from the reply, so this one helper
        // serves every response type. A null status never equals the success code, so it goes to
        // showError.
        call.onBody { if (it.status() == Constants.statusCodeS001) done(it) else showError(it.message()) }
    }

    private fun getUserProfileDetails() {
        send(apiInterface.getUserProfile(GetUserProfileRequest(userId)), { statusCode }, { message }) { profile ->
            for (details in profile.list.orEmpty()) {
                // Each list entry overwrites all ten fields, so with several entries the last one
                // wins, and a null value empties its field. A null or empty list leaves the
                // prefilled email and mobile number in place.
                mapOf(R.id.organisationNameEditText to details.organizationName,
                    R.id.organisationContactPersonEditText to details.contactPersonName,
                    R.id.organisationEmailIDEditText to details.emailID, R.id.organisationMobileNoEditText to details.mobileNumber,
                    R.id.organisationAddressEditText to details.addressLine1, R.id.organisationGSTNumberEditText to details.GSTNumber,
                    R.id.organisationPANEditText to details.PAN, R.id.organisationBankNameEditText to details.bankName,
                    R.id.organisationAccountNumberEditText to details.bankAccountNumber, R.id.organisationIFSCEditText to details.IFSC
                ).forEach { (id, value) -> field(id).setText(value) }
                showSavedLocation(details.mapLocation)
            }
            // Called once per successful reply, even when the list is empty, so a subclass always
            // sees the whole response.
            showProfile(profile)
        }
        // Sent right after the profile request; its successful reply goes whole to
        // showSavedDocuments.
        send(apiInterface.getUserDocument(GetUserDocumentsRequest(userId)), { statusCode }, { message }, ::showSavedDocuments)
    }

    private fun validateNUpdate() {
        val email = text(R.id.organisationEmailIDEditText).lowercase()
        val mobile = text(R.id.organisationMobileNoEditText)
        val address = text(R.id.organisationAddressEditText)
        val emailSet = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+")
        val emailSet1 = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+[a-zA-Z0-9]")
        // Only the first failing check is shown. Before registering, all five documents must be
        // uploaded; after it, only what was attached anew.
        val alert = when {
            text(R.id.organisationNameEditText).isEmpty() -> R.string.enter_organisation_name
            text(R.id.organisationContactPersonEditText).isEmpty() -> R.string.enter_contact_person_name
            email.isEmpty() -> R.string.enter_email_id
            !(email.matches(emailSet) || email.matches(emailSet1)) -> R.string.invalid_email_id
            mobile.isEmpty() -> R.string.enter_mobile_number
            // This is only a lower bound: "98765" is rejected, while an eleven-digit number
            // passes.
            mobile.length < 10 -> R.string.invalid_mobile_number
            address.isEmpty() -> R.string.enter_the_address
            !Constants.isValidAddress(address) -> R.string.enter_proper_address
            text(R.id.organisationGSTNumberEditText).isEmpty() -> R.string.enter_gst_number
            text(R.id.organisationPANEditText).isEmpty() -> R.string.enter_pan_number
            text(R.id.organisationBankNameEditText).isEmpty() -> R.string.enter_organisation_bank_name
            text(R.id.organisationAccountNumberEditText).isEmpty() -> R.string.enter_organisation_account_number
            text(R.id.organisationIFSCEditText).isEmpty() -> R.string.enter_organisation_ifsc
            else -> missingChoice() ?: R.string.upload_file_alert_text.takeIf {
                // Example: for a registered user with every uri null, no document is checked and
                // no alert is raised. The same form before registering alerts until every
                // document's isUploaded is true.
                documents.any { (!Constants.isRegistered || it.uri != null) && !it.isUploaded }
            }
        }
        if (alert != null) {
            // The string id is resolved only here; context!! throws if the fragment has been
            // detached.
            Constants.showSnackBarAlert(context!!, view, resources.getString(alert))
        } else if (isOnline()) {
            // The request is sent from inside the callback, so it goes out only when withServices
            // calls it. The default calls it at once with an empty list.
            withServices { services -> updateUserDetailsService(email, mobile, address, services) }
        }
    }

    private fun updateUserDetailsService(email: String, mobile: String, address: String,
                                         services: ArrayList<UpdateUserProfileRequest.serviceDetails>) {
        // locationCoordinates joins latitude and longitude with a comma and no space, as in
        // "12.97,77.59". languages is always sent empty, and modifiedBy repeats userId.
        val request = UpdateUserProfileRequest(userID = userId, addressLine1 = address,
            locationCoordinates = "$latitude,$longitude", PAN = text(R.id.organisationPANEditText),
            BankName = text(R.id.organisationBankNameEditText), BankAccountNumber = text(R.id.organisationAccountNumberEditText),
            IFSC = text(R.id.organisationIFSCEditText), OrganizationName = text(R.id.organisationNameEditText),
            ContactPersonName = text(R.id.organisationContactPersonEditText), GSTNumber = text(R.id.organisationGSTNumberEditText),
            UserTypeID = userTypeId, eMailID = email, mobileNumber = mobile, modifiedBy = userId,
            languages = ArrayList(), serviceTypes = services)
        send(apiInterface.updateUserPofile(request), { statusCode }, { message }) {
            // A first update opens the dashboard; later ones only say so.
            if (!Constants.isRegistered) {
                openDashboard()
            } else {
                // The error dialog helper, titled with the info string, is reused here to report
                // success.
                Constants.showErrorDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.profile_update_success))
            }
        }
    }

    private fun leave() {
        if (User.getActiveUser(context!!).isLoggedIn) {
            openDashboard()
        } else {
            // replace swaps whatever fills frameloader for a new LoginpageFragment. With no
            // addToBackStack, the back key does not return to this form.
            activity!!.supportFragmentManager.beginTransaction().replace(R.id.frameloader, LoginpageFragment()).commit()
        }
    }
}
