package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {

    /**
     * An empty string means no document is saved on the server. A non-empty value may be relative
     * until it is prefixed with the repository URL.
     */
    var prviousProfPath: String = ""
    var prviousAadharPath: String = ""

    /**
     * When true, the upload button does nothing and shows the inactive style.
     */
    var isAllFilesUploaded = false

    lateinit var attachPhotoCameraUploaded: Uri
    lateinit var attachPhotoGalleryUploaded: Uri
    var attachPhotoCameraUploadedContentPath: String = ""
    var attachPhotoGalleryUploadedContentPath: String = ""
    var attachPhotoCameraStatusUploaded = false
    var attachPhotoGalleryStatusUploaded = false


    lateinit var attachAadharCardCameraUploaded: Uri
    lateinit var attachAadharCardGalleryUloaded: Uri
    var attachAadharCardCameraUploadedContentPath: String = ""
    var attachAadharCardGalleryUloadedContentPath: String = ""
    var attachAadharCardCameraStatusUploaded = false
    var attachAadharCardGalleryStatusUploaded = false

    lateinit var asyncTask: DownloadsImage

    lateinit var docUploadDialog: Dialog

    /**
     * Set once a photo has been chosen for this profile; together with the Aadhar flag it gates
     * the upload.
     */
    var isProfPicSelected = false
    var isProfAddharSelected = false

    /**
     * True once the photo has been sent, so a later tap skips it and counts only the pending
     * Aadhar card.
     */
    var isPhotoUploaded = false
    var isAadharCardUploaded = false

    /**
     * Position of the current upload in the progress title; its total counts only documents still
     * pending.
     */
    private var downloadIndex = 0
    private var totalDownloadIndex = 0

    /*
     * Builds the document upload dialog: shows the previously saved or attached profile photo
     * and Aadhar card, wires the preview and replace actions, and starts the uploads.
     */
    private fun showFileUploadDialog() {
        // The Material alert theme exists only from Lollipop onward; older devices get the default
        // dialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            docUploadDialog = Dialog(context!!, android.R.style.Theme_Material_Light_Dialog_Alert)
        else
            docUploadDialog = Dialog(context!!)

        // The title bar is removed only on Lollipop and later, matching the themed dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            docUploadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        docUploadDialog.setContentView(R.layout.uploadrequireddocumentofseniorcitizens_patients)

        val uploaddocument_backButton =
            docUploadDialog.findViewById<View>(R.id.uploaddocument_backButton) as Button
        val attachYourPhotoImageView =
            docUploadDialog.findViewById<View>(R.id.attachYourPhotoImageView) as ImageView
        val attachYourAadharCardImageView =
            docUploadDialog.findViewById<View>(R.id.attachYourAadharCardImageView) as ImageView
        val profilePicPathTextView =
            docUploadDialog.findViewById<View>(R.id.profilePicPath) as TextView
        val aadharCardPicPathTextView =
            docUploadDialog.findViewById<View>(R.id.aadharCardPicPath) as TextView
        val replaceProfileButton = docUploadDialog.findViewById<View>(R.id.replaceYourPhotoButton) as TextView
        val replaceAadharCardButton = docUploadDialog.findViewById<View>(R.id.replaceAdharCardButton) as TextView
        val backButton = docUploadDialog.findViewById<View>(com.excel.helpinghand.R.id.backButton) as Button



        try {
            // Camera status is checked before gallery, and both before the saved path, so a new
            // attachment always replaces the saved preview.
            if (attachPhotoCameraStatusUploaded) {
                setDocType(
                    attachPhotoCameraUploadedContentPath, attachYourPhotoImageView,
                    profilePicPathTextView, "attachedPhoto", uploaddocument_backButton
                )
            } else if (attachPhotoGalleryStatusUploaded) {
                setDocType(
                    attachPhotoGalleryUploadedContentPath,
                    attachYourPhotoImageView, profilePicPathTextView, "attachedPhoto", uploaddocument_backButton
                )
            } else if (!prviousProfPath.isEmpty()) {
                // A saved image path without an http or https scheme is treated as relative to the
                // repository URL. The field is overwritten, so later previews reuse the full URL.
                if (Constants.getDocumentType(prviousProfPath) == Constants.DOC_TYPE.IMAGE) {
                    if (!prviousProfPath.contains("http://") && !prviousProfPath.contains("https://"))
                        prviousProfPath = Constants.LMS_REPOSITORY_URL + prviousProfPath
                    Glide.with(context!!).load(prviousProfPath).error(R.drawable.ic_user_pic).centerCrop()
                        .into(attachYourPhotoImageView)
                } else if (Constants.getDocumentType(prviousProfPath) == Constants.DOC_TYPE.PDF) {
                    attachYourPhotoImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_pdf))
                } else if (Constants.getDocumentType(prviousProfPath) == Constants.DOC_TYPE.WORD_DOC) {
                    attachYourPhotoImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_word_doc))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (attachAadharCardCameraStatusUploaded) {
                setDocType(
                    attachAadharCardCameraUploadedContentPath, attachYourAadharCardImageView,
                    aadharCardPicPathTextView, "attachedAadharCard", uploaddocument_backButton
                )
            } else if (attachAadharCardGalleryStatusUploaded) {
                setDocType(
                    attachAadharCardGalleryUloadedContentPath, attachYourAadharCardImageView,
                    aadharCardPicPathTextView, "attachedAadharCard", uploaddocument_backButton
                )
            } else if (!prviousAadharPath.isEmpty()) {

                if (Constants.getDocumentType(prviousAadharPath) == Constants.DOC_TYPE.IMAGE) {
                    if (!prviousAadharPath.contains("http://") && !prviousAadharPath.contains("https://"))
                        prviousAadharPath = Constants.LMS_REPOSITORY_URL + prviousAadharPath
                    Glide.with(context!!).load(prviousAadharPath).error(R.drawable.ic_user_pic).centerCrop()
                        .into(attachYourAadharCardImageView)
                } else if (Constants.getDocumentType(prviousAadharPath) == Constants.DOC_TYPE.PDF) {
                    attachYourAadharCardImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_pdf))
                } else if (Constants.getDocumentType(prviousAadharPath) == Constants.DOC_TYPE.WORD_DOC) {
                    attachYourAadharCardImageView.setImageDrawable(context!!.resources.getDrawable(R.drawable.ic_v2_word_doc))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        replaceProfileButton.setOnClickListener {
            setUploadFileType(profilePhoto)
            showDocTypesUploadDialog()
        }
        replaceAadharCardButton.setOnClickListener {
            setUploadFileType(aadharCard)
            showDocTypesUploadDialog()
        }
        // Replace is offered only when there is something to replace, either a saved path or a
        // selected file.
        if (prviousProfPath.isEmpty() && !isProfPicSelected) {
            replaceProfileButton.visibility = View.GONE
        } else {
            replaceProfileButton.visibility = View.VISIBLE
        }

        if (prviousAadharPath.isEmpty() && !isProfAddharSelected) {
            replaceAadharCardButton.visibility = View.GONE
        } else {
            replaceAadharCardButton.visibility = View.VISIBLE
        }

        attachYourPhotoImageView.setOnClickListener {
            // The saved server document is previewed only for registered users who have not
            // attached a new file. Word and Excel files get a toast, PDFs open in a viewer, and
            // images need gallery permission first.
            if (!(::attachPhotoCameraUploaded.isInitialized || ::attachPhotoGalleryUploaded.isInitialized) && Constants.isRegistered) {
                if (Constants.getDocumentType(prviousProfPath) == Constants.DOC_TYPE.WORD_DOC || Constants.getDocumentType(
                        prviousProfPath
                    ) == Constants.DOC_TYPE.WORD_EXCEL
                ) {
                    Toast.makeText(context, resources.getString(R.string.no_preview_txt), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (Constants.getDocumentType(prviousProfPath) == Constants.DOC_TYPE.PDF) {
                    if (!prviousProfPath.contains("http://") && !prviousProfPath.contains("https://"))
                        prviousProfPath = Constants.LMS_REPOSITORY_URL + prviousProfPath
                    Constants.loadPDF(prviousProfPath, context!!)
                    return@setOnClickListener
                }
                if (checkCameraGallery()) {
                    if (!Constants.isShowPreviewPopupOpened) {
                        Constants.showImagePreviewDialogUsingGlide(context!!, prviousProfPath)
                    }
                } else {
                    // Without permission, the preview is not shown; only the permission request is
                    // made.
                    requestGalleryPermissions(SHOW_IMAGE_PREVIEW)
                }
            } else if (isProfPicSelected) {
                // The camera and gallery checks run one after the other, not as alternatives; only
                // the gallery branch skips the preview while a preview popup is already open.
                if (attachPhotoCameraStatusUploaded) {
                    if (Constants.getDocumentType(attachPhotoCameraUploadedContentPath) == Constants.DOC_TYPE.IMAGE) {
                        Constants.showImagePreviewDialog(context!!, attachPhotoCameraUploaded)
                    }
                }
                if (attachPhotoGalleryStatusUploaded) {
                    if (Constants.getDocumentType(attachPhotoGalleryUploadedContentPath) == Constants.DOC_TYPE.IMAGE) {
                        if (!Constants.isShowPreviewPopupOpened) {
                            Constants.showImagePreviewDialog(context!!, attachPhotoGalleryUploaded)
                        }
                    } else {
                        // A non-image gallery pick is opened through the generic preview with its
                        // selected Uri.
                        Constants.showPreview(context!!, attachPhotoGalleryUploadedSelectedUri)
                    }
                }
            } else {
                // With nothing saved or attached yet, a tap on the thumbnail starts choosing a
                // source instead of showing a preview.
                setUploadFileType(profilePhoto)
                showDocTypesUploadDialog()
            }
        }

        attachYourAadharCardImageView.setOnClickListener {
            if (!(::attachAadharCardCameraUploaded.isInitialized || ::attachAadharCardGalleryUloaded.isInitialized) && Constants.isRegistered) {
                if (Constants.getDocumentType(prviousAadharPath) == Constants.DOC_TYPE.WORD_DOC || Constants.getDocumentType(
                        prviousAadharPath
                    ) == Constants.DOC_TYPE.WORD_EXCEL
                ) {
                    Toast.makeText(context, resources.getString(R.string.no_preview_txt), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (Constants.getDocumentType(prviousAadharPath) == Constants.DOC_TYPE.PDF) {
                    if (!prviousAadharPath.contains("http://") && !prviousAadharPath.contains("https://"))
                        prviousAadharPath = Constants.LMS_REPOSITORY_URL + prviousAadharPath
                    Constants.loadPDF(prviousAadharPath, context!!)
                    return@setOnClickListener
                }
                if (checkCameraGallery()) {
                    if (!Constants.isShowPreviewPopupOpened) {
                        Constants.showImagePreviewDialogUsingGlide(context!!, prviousAadharPath)
                    }
                } else {
                    requestGalleryPermissions(SHOW_IMAGE_PREVIEW)
                }
            } else if (isProfAddharSelected) {
                if (attachAadharCardCameraStatusUploaded) {
                    if (Constants.getDocumentType(attachAadharCardCameraUploadedContentPath) == Constants.DOC_TYPE.IMAGE) {
                        Constants.showImagePreviewDialog(context!!, attachAadharCardCameraUploaded)
                    }
                }
                if (attachAadharCardGalleryStatusUploaded) {
                    if (Constants.getDocumentType(attachAadharCardGalleryUloadedContentPath) == Constants.DOC_TYPE.IMAGE) {
                        if (!Constants.isShowPreviewPopupOpened) {
                            Constants.showImagePreviewDialog(context!!, attachAadharCardGalleryUloaded)
                        }
                    } else {
                        Constants.showPreview(context!!, attachAadharCardGalleryUloadedSelectedUri)
                    }
                }
            } else {
                setUploadFileType(aadharCard)
                showDocTypesUploadDialog()
            }
        }

        // The upload button gets the inactive style when everything is uploaded or either document
        // is still missing.
        if (isAllFilesUploaded || !isProfPicSelected || !isProfAddharSelected) {
            uploaddocument_backButton.setBackgroundResource(R.drawable.signupinvisiblebutton)
        }

        // For registered users, a selected but not yet uploaded document brings back the active
        // style, overriding the inactive one set above.
        if (Constants.isRegistered) {

            if ((isProfPicSelected && !isPhotoUploaded) || (isProfAddharSelected && !isAadharCardUploaded)) {
                uploaddocument_backButton.setBackgroundResource(R.drawable.roundedbutton)
            }

        }

        // Closing also cancels a running download task, if one was ever created, and clears the
        // upload-clicked flag.
        backButton.setOnClickListener {
            docUploadDialog.dismiss()
            if (::asyncTask.isInitialized) {
                asyncTask.cancel(true)
            }
            uploadButttonClicked = false
        }

        uploaddocument_backButton.setOnClickListener(View.OnClickListener {
            if (Constants.isRegistered) {
                isProfPicSelected = true
                isProfAddharSelected = true
            }

            // The upload runs only when both documents count as selected and not everything is
            // uploaded yet; registered users have both flags forced true just above, so they pass
            // this check with a single replacement.
            if (!(isProfPicSelected && isProfAddharSelected) || isAllFilesUploaded)
                return@OnClickListener

            // At least one newly attached document, from camera or gallery, is needed; an already
            // saved server file on its own starts no upload.
            if ((::attachPhotoCameraUploaded.isInitialized || ::attachPhotoGalleryUploaded.isInitialized) ||
                (::attachAadharCardCameraUploaded.isInitialized || ::attachAadharCardGalleryUloaded.isInitialized)
            ) {
                if (Constants.internetConnectionAvailable(context!!)) {
                    // Counters restart on every tap. With both documents attached and neither
                    // uploaded, the total becomes 2 and the first progress title reads "1/2".
                    totalDownloadIndex = 0
                    downloadIndex = 0

                    if (!isPhotoUploaded && (::attachPhotoCameraUploaded.isInitialized || ::attachPhotoGalleryUploaded.isInitialized)) {
                        totalDownloadIndex++
                    }
                    if (!isAadharCardUploaded && (::attachAadharCardGalleryUloaded.isInitialized || ::attachAadharCardCameraUploaded.isInitialized)) {
                        totalDownloadIndex++
                    }
                    // The photo is sent first when it is pending; otherwise the flow goes straight
                    // to the Aadhar card upload.
                    if (!isPhotoUploaded && (::attachPhotoCameraUploaded.isInitialized || ::attachPhotoGalleryUploaded.isInitialized)) {
                        downloadIndex++
                        progressDialogForUploading.setTitleText("" + downloadIndex + "/" + totalDownloadIndex)
                            .setContentText(resources.getString(R.string.uploading_your_photo))
                        progressDialogForUploading.show()

                        // Marks that the photo upload is the one in progress.
                        photoUploadInprogress = true

                        // The camera attachment takes precedence over the gallery one when both
                        // status flags are set.
                        if (attachPhotoCameraStatusUploaded) {
                            uploadFilesOfAttachedPhotoAndAadharCard(
                                attachPhotoCameraUploadedContentPath,
                                "ProfileImage"
                            )
                        } else {
                            uploadFilesOfAttachedPhotoAndAadharCard(
                                attachPhotoGalleryUploadedContentPath,
                                "ProfileImage"
                            )
                        }
                    } else {
                        callUploadAadharCardAPI()
                    }
                } else {
                    Constants.showNoInternetAvailableDialog(
                        context!!,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        })


        // Outside taps and the system back key do not close the dialog, so the back button, which
        // cancels the task, is the only way out.
        docUploadDialog.setCancelable(false)
        docUploadDialog.show()

    }

}
