package com.example.helpinghand.loginRegistration

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.view.Window
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.adapters.LanguagesAdapterNew
import com.example.helpinghand.retrofit.model.GetLanguagesList
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.webService.BroadcastInterface
import kotlin.text.Regex

class UpdateVolunteerProfileFragment : Fragment(), BroadcastInterface {
    lateinit var languagesDialog:Dialog
    lateinit var volunterName:String
    var attachPhotoGalleryUploaded:Uri?=null
    var attachAadharCardGalleryUloaded:Uri?=null
    var attachPhotoCameraUploaded:Uri?=null
    var attachAadharCardCameraUploaded:Uri?=null
    lateinit var aadharNumber:String

    lateinit var address:String
    lateinit var dateAndTime:String
    private var selectedLangListData_=ArrayList<SelectedLangListData>()
    private var isPhotoUploaded=false
    private var isAadharCardUploaded=false
    lateinit var mobileNo:String
    lateinit var emailId:String
    /**
     * "0.0" marks a location not yet known; validation fetches or asks for it before checking any
     * field.
     */
    private var latitude="0.0"
    private var longitude="0.0"
    private var selectedGenderId=""

    lateinit var languagesListObj:List<GetLanguagesList>

    /**
     * Reads every field, makes sure a location is known, validates, then sends the update only
     * when online.
     */
    private fun validateNRegisterInstitution(){
        volunterName=  view!!.findViewById<EditText>(R.id.volunteerUpdateNameTextView).text.toString().trim()
        // Spaces are removed so "1234 5678 9012" counts as 12 characters for the length check.
        aadharNumber=view!!.findViewById<EditText>(R.id.volunteerUpdateAadharNumberEditTextView).text.toString().trim().replace(" ","")
        address=view!!.findViewById<EditText>(R.id.volunteerUpdateAddressEditText).text.toString().trim()
        dateAndTime= view!!.findViewById<EditText>(R.id.volunteerUpdateAvailableDateTimeEditText).text.toString().trim()
        mobileNo=view!!.findViewById<EditText>(R.id.volunteerMobileNoEditText).text.toString().trim()
        emailId=view!!.findViewById<EditText>(R.id.volunteerEmailIDEditText).text.toString().trim()
        val serviceCategory=view!!.findViewById<EditText>(R.id.volunteerUpdateServiceCategoryEditText).text.toString().trim()
        val serviceTypes=view!!.findViewById<EditText>(R.id.volunteerUpdateServiceTypesEditText).text.toString().trim()


        val emailSet = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+")
        val emailSet1 = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+\\.+[a-zA-Z0-9]+[a-zA-Z0-9]")

        // Without a known location, fetch it (or ask for permission) and stop validating on API 23+
        if(latitude=="0.0" ||longitude=="0.0"){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if(checkLocactionPermission()){
                    getLocationValue()
                    return
                }else{
                    requestLocationPermissions()
                    return
                }
            }else{
                // Below API 23 the fix is only requested and validation goes on, so the checks
                // below can run with latitude and longitude still at "0.0".
                getLocationValue()
            }
        }

       // Only the first failing check is shown; the order here sets which message the user sees.
       if(selectedGenderId.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.select_male_or_female))
        }
        else if (volunterName.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_name))
        }
        else if(emailId.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_email_id))
        }
        else if(!(emailId.toLowerCase().matches(emailSet)||emailId.toLowerCase().matches(emailSet1))){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.invalid_email_id))
        }else if (mobileNo.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_mobile_number))
        }
        else if(mobileNo.length<10){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.invalid_mobile_number))
        }
        else if(address.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_the_address))
        }
        else if(!Constants.isValidAddress(address)){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_proper_address))
        }else if(aadharNumber.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_aadhaar_number))
        }
        else if(aadharNumber.length!=12){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_valid_aadhaar_number))
        }
        else if(!Constants.isRegistered() && serviceTypes.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.select_services_types_alert))
        }
        else if (dateAndTime.isEmpty()){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_date_and_time))
        }
        else if(!Constants.isRegistered() && selectedLangListData_.size==0){
           Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.enter_language))
        }
        else if(!Constants.isRegistered()){
            if(!isPhotoUploaded || !isAadharCardUploaded){
                Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.upload_file_alert_text))
            }else{
                if(Constants.internetConnectionAvailable(context!!)){
                    updateUserDetailsService()
                }else{
                    Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
                }

            }
        }
        else if((attachPhotoCameraUploaded!=null || attachPhotoGalleryUploaded!=null) && !isPhotoUploaded
            ||(attachAadharCardGalleryUloaded!=null || attachAadharCardCameraUploaded!=null)&&!isAadharCardUploaded){
          Constants.showSnackBarAlert(context!!, view, resources.getString(R.string.upload_file_alert_text))
        }

        else{
            if(Constants.internetConnectionAvailable(context!!)){
                updateUserDetailsService()
            }else{
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
            }
        }

    }


    private fun loadFragment(frag: Fragment) {
        val fm: FragmentManager = activity!!.getSupportFragmentManager()
        val ft: FragmentTransaction = fm.beginTransaction()
        // Replaces whatever is in frameloader; the back-stack entry lets Back return to this
        // screen.
        ft.replace(R.id.frameloader,frag)
        ft.addToBackStack(null)
        ft.commit()


    }


    private fun showLanguagesDialog(list:List<GetLanguagesList>){

        // The Material dialog theme needs API 21; older devices get the default dialog with its
        // title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            languagesDialog= Dialog(
                context!!,
                android.R.style.Theme_Material_Light_Dialog_Alert
            )
            languagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            languagesDialog= Dialog(context!!)
        }

        languagesDialog.setContentView(R.layout.languages_dialog)
        val recyclerView=languagesDialog.findViewById<RecyclerView>(R.id.languagesRecyclerView)
        recyclerView.layoutManager=LinearLayoutManager(context)
        // The adapter gets the same list that validation checks for at least one language.
        recyclerView.adapter=LanguagesAdapterNew(context,list,selectedLangListData_)

        // Back and outside touches don't dismiss the dialog.
        languagesDialog.setCancelable(false)
        languagesDialog.show()

    }

}
