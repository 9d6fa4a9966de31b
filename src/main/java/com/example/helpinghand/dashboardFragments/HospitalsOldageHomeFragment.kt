/*
 * Shows a hospital or old-age-home user's patients, with a profile header, page-by-page loading
 * and actions on each row. Each onResume with a connection first fetches the active user's profile
 * through getUserProfileDetails. That call binds the header, stores orgID and then loads page 1
 * through getPatientsList. Later pages come from the layout manager's callback into
 * sendPaginationRequest. The same profile call fetches a patient's service types when
 * showServiceTypePop is set, and then opens a dialog instead of loading patients. reLoadPage lets
 * a return from the map or dialer keep the current list, and a broadcast receiver registered in
 * onResume forces a full refresh.
 */
package com.example.helpinghand.dashboardFragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.adapters.HospitalOldageAdapter
import com.example.helpinghand.adapters.SelectedServiceTypesAdapter
import com.example.helpinghand.loginRegistration.UpdateHospitals_OldagehomeProfileFragment
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetPatientListRequest
import com.example.helpinghand.retrofit.model.GetPatientListResponse
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.GetUserProfileserviceDetailsList
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.CustomPaginationLinerLayoutManager
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.utils.PaginationListener
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import com.google.android.material.floatingactionbutton.FloatingActionButton

import de.hdodenhof.circleimageview.CircleImageView

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HospitalsOldageHomeFragment : Fragment() {
    var adapter: HospitalOldageAdapter? = null
    lateinit var apiInterface: APIInterface
    /**
     * Rows of every page loaded so far, in server order. onResume resets it to empty,
     * getPatientsList appends to it, and the row click listeners index it by adapter position.
     */
    private var patientListObj: ArrayList<GetPatientListResponse.PatientList>? = null
    private var patientSearchKey: String? = null
    private var previousSearchText: String? = null
    lateinit var patientFilteredList: ArrayList<GetPatientListResponse.PatientList>
    lateinit var progressDialog: SweetAlertDialog
    /**
     * True from the moment a patient page request is sent until its callback runs.
     * sendPaginationRequest checks it to drop scroll triggers while a page is still loading.
     */
    private var isRequestInProgress = false
    /**
     * Switches the profile callback between header mode and service-types dialog mode. The
     * service-types click sets it, and onResume and the dialog path clear it.
     */
    var showServiceTypePop = false

    /**
     * Size of the last page received. Paging continues only while this equals the page size. For
     * example, with a page size of 10, a page of 7 rows ends paging.
     */
    private var previousLoadedListCount = 0
    /**
     * Page number sent with each patient request. onResume sets it to 1 and sendPaginationRequest
     * increments it.
     */
    private var pageNumber = 0
    private var pageSize = 0
    /**
     * Organization id taken from the profile response and sent with every patient page request, so
     * the patient list can only be loaded after a profile call succeeds.
     */
    private var orgID = ""
    /**
     * Fixed at true, so getPatientsList always takes the appending branch.
     */
    private val isPaginationEnabled = true
    lateinit var customPaginationManager: CustomPaginationLinerLayoutManager
    /**
     * Set to false just before the map or dialer opens. The next onResume consumes it, sets it
     * back to true and returns early, so the loaded rows and scroll position stay as they are.
     */
    var reLoadPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.title = ""
        // Both are created here because onResume and every network callback use them, and they are
        // lateinit.
        apiInterface = APIClient.client.create(APIInterface::class.java)
        progressDialog = Constants.progressDialog(context!!, resources.getString(R.string.loading_text))
        return inflater.inflate(R.layout.hosptial_old_age, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previousSearchText = ""
        patientSearchKey = ""
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER
        pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE
        /*access edittext*/
        requireView().findViewById<View>(R.id.searchEditText).setOnClickListener { v: View? ->
            requireView().findViewById<EditText>(R.id.searchEditText).isCursorVisible = true
            // The search listener is attached on tap, not at creation, so text typed before the
            // first tap is not filtered.
            requireView().findViewById<EditText>(R.id.searchEditText).addTextChangedListener(watcher)
        }
        // Tapping the list area hides the activity's logout and profile panel.
        view.findViewById<FrameLayout>(R.id.constraintLayoutPatientList).setOnClickListener { v: View? ->
            activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
        }
        // Adding a patient needs a connection and a registered profile. Constants.isRegistered
        // comes from the last profile response, and unregistered users get the update-profile
        // prompt instead.
        view.findViewById<View>(R.id.addPatientsFloatingButton).setOnClickListener {
            if (!Constants.internetConnectionAvailable(context!!)) {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
                return@setOnClickListener
            }
            if (!Constants.isRegistered) {
                showUserDetailsUpdateDialog()
                return@setOnClickListener
            }
            // Clears any patient id that profileBtnClick stored, so a value from an earlier row is
            // not carried into the new-patient screen.
            Constants.tempUserId = ""
            loadFragment(AddNewPatientFragment())
        }
        adapter = HospitalOldageAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.patientRecyclerView).adapter = adapter
        // The layout manager reports a position when paging should happen, and the callback hands
        // it to this fragment's sendPaginationRequest.
        customPaginationManager = CustomPaginationLinerLayoutManager(context!!, object : PaginationListener {
            override fun sendPaginationRequest(position: Int) {
                this@HospitalsOldageHomeFragment.sendPaginationRequest(position)
            }
        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.patientRecyclerView)
        recyclerView.layoutManager = customPaginationManager
        adapter?.setAddressClickListener(addressBtnClick)
        adapter?.setContactClickListener(contactBtnClick)
        adapter?.setProfileClickListener(profileBtnClick)
        adapter?.showServiceTypesPopUpClickListener(showServiceTypesPopUp)
        // The root view must be focusable and focused, otherwise the key listener below never
        // receives the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back clears the whole fragment back stack and finishes every activity in the
                // task, instead of returning to an earlier screen.
                fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                activity!!.finishAffinity()
                return@setOnKeyListener true
            }
            false
        }
        requireView().findViewById<View>(R.id.showHCInfoHospital).setOnClickListener {
            if (Constants.internetConnectionAvailable(context!!)) {
                // The flag keeps a second tap from opening another copy of the info dialog.
                if (!Constants.isHCInfoPopupOpened) {
                    Constants.isHCInfoPopupOpened = true
                    Constants.showHCInfoDialog(context!!)
                }
            } else {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        println("hosp fragment visable $userVisibleHint")
        // Restores the dashboard header, bottom bar and home button that
        // showUserDetailsUpdateDialog hides.
        activity!!.findViewById<View>(R.id.dashboard_customlayout).visibility = View.VISIBLE
        /*Show bottom part*/activity!!.findViewById<View>(R.id.bar).visibility = View.VISIBLE
        activity!!.findViewById<FloatingActionButton>(R.id.home_option).show()
        // The action is the package name followed by a fixed suffix. onPause unregisters the
        // receiver, and so does the receiver itself before it calls onResume again.
        activity!!.registerReceiver(onrefresh, IntentFilter(activity!!.packageName + "com.refreshHomeScreen"))

        if (::progressDialog.isInitialized) {
            if (progressDialog.isShowing) progressDialog. dismiss()
        }

        if (Constants.internetConnectionAvailable(context!!)) {
            // A return from the map or dialer skips the reload once.
            if (!reLoadPage) {
                reLoadPage = true
                return
            }
            pageNumber = 1
            // The list is emptied before the profile call, so the page 1 response replaces the old
            // rows instead of adding to them.
            patientListObj = ArrayList()
            showServiceTypePop = false
            getUserProfileDetails(User.getActiveUser(context!!).userID.toString())
        } else {
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * userId is the active user's id for the header, or a patient's id when the service-types
     * popup asks for that patient's services.
     */
    private fun getUserProfileDetails(userId: String) {
        // The dialog is dismissed in both callbacks and again in the finally block, so no path
        // leaves it showing.
        progressDialog.show()
        val request =
            GetUserProfileRequest(userId)
        apiInterface.getUserProfile(request).enqueue(object : Callback<GetUserProfileResponse?> {
            override fun onResponse(call: Call<GetUserProfileResponse?>, response: Response<GetUserProfileResponse?>) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                // The callback can arrive after the fragment has been detached, and resources or
                // activity access would then throw.
                if (!isAdded) return
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    return
                }
                val responseObject = response.body()
                try {
                    // isRegistered is cleared first, so it reflects only this response. It becomes
                    // true only when a profile row has a photo path, and it gates the add-patient
                    // button. A patient's service-types request leaves it as it is.
                    if (!showServiceTypePop) Constants.isRegistered = false
                    val userObject = User.getActiveUser(activity!!)
                    // Only statusCodeS001 counts as success. Any other code binds the stored user
                    // data and shows the server's message.
                    if (responseObject?.statusCode.equals(Constants.statusCodeS001, ignoreCase = false)) {
                        val profileList = responseObject!!.list!!
                        val serviceTypesList = responseObject.serviceDetailsLlist!!
                        // In service-types mode it returns before changing the header or the
                        // patient list, so the rows on screen stay as they are.
                        if (showServiceTypePop) {
                            showServiceTypePop = false
                            showSelectedServicesDialog(serviceTypesList)
                            return
                        }
                        if (profileList.size != 0) {
                            // Each row overwrites the same user fields, so the values of the last
                            // row win. orgID also comes from the last row, and the user is saved
                            // and the header rebound once for each row.
                            for (j in profileList.indices) {
                                userObject.profilePicPath = profileList[j].photoPath ?: ""
                                if (profileList[j].photoPath != null) Constants.isRegistered = true
                                userObject.firstName = profileList[j].firstName!!
                                userObject.dateOfBirth = profileList[j].dateOfBirth!!
                                orgID = profileList[j].organizationID!!
                                userObject.saveUser(activity!!)
                                bindUserData()
                            }
                        } else {
                            // With no profile rows, the name comes from Constants.userName and
                            // orgID keeps whatever value it had before.
                            userObject.firstName = Constants.userName
                            bindUserData()
                        }
                        // Called only on success, after orgID has been set.
                        getPatientsList()
                    } else {
                        bindUserData()
                        Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), responseObject!!.message.toString())
                    }
                } catch (e: Exception) {
                    // Any exception here, including one from a null field hit by a !! assertion,
                    // shows the generic error and skips the patient list.
                    e.printStackTrace()
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                } finally {
                    if (progressDialog.isShowing) progressDialog.dismiss()
                }
            }

            override fun onFailure(call: Call<GetUserProfileResponse?>, t: Throwable) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                if (!isAdded) return
                activity!!.findViewById<View>(R.id.home_option).isEnabled = true
                // On a timeout the header is not rebound; other failures bind the stored user data
                // after the error dialog.
                if (t is SocketTimeoutException) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out))
                    return
                }
                Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                bindUserData()
            }
        })
    }

    @SuppressLint("ResourceType")
    private fun getPatientsList() {
        // The home button stays disabled until one of the callbacks re-enables it.
        activity!!.findViewById<View>(R.id.home_option).isEnabled = false
        progressDialog.show()
        isRequestInProgress = true
        // Sends orgID, the current page number and the constant page size. The pageSize field is
        // not used here.
        val request = GetPatientListRequest(
            orgID,
            pageNumber,
            Constants.INITIAL_PAGINATION_PAGE_SIZE
        )
        apiInterface.getPatientsList(request).enqueue(object : Callback<GetPatientListResponse?> {
            override fun onResponse(call: Call<GetPatientListResponse?>, response: Response<GetPatientListResponse?>) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                if (!isAdded) return
                activity!!.findViewById<View>(R.id.home_option).isEnabled = true
                isRequestInProgress = false
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
                    return
                }
                val patientlistObject = response.body()
                requireView().findViewById<View>(R.id.patientlistTextView).visibility = View.VISIBLE
                try {
                    if (patientlistObject?.statusCode.equals(Constants.statusCodeS001, ignoreCase = false)) {
                        if (isPaginationEnabled) {
                            val newItems = patientlistObject!!.patientList
                            // An empty first page shows the no-data view. An empty later page
                            // falls through to the else branch and sets previousLoadedListCount to
                            // 0, which stops further paging.
                            if (pageNumber == 1 && newItems.size == 0) {
                                enableNoDataView()
                                return
                            } else {
                                previousLoadedListCount = newItems.size
                                if (patientListObj == null) {
                                    patientListObj = ArrayList()
                                }
                                // The list is made visible again in case an earlier load left the
                                // no-data view showing.
                                showData()
                                for (list in newItems) patientListObj!!.add(list)
                                adapter?.setList(patientListObj!!)
                                // The adapter and the pagination manager get the same list, so the
                                // manager's position checks line up with the rows the adapter
                                // shows.
                                customPaginationManager.setList(patientListObj!!)
                                adapter?.notifyDataSetChanged()
                            }
                        } else {
                            patientListObj = patientlistObject!!.patientList
                            if (patientListObj != null) {
                                requireView().findViewById<RecyclerView>(R.id.patientRecyclerView).layoutManager = LinearLayoutManager(
                                    context, LinearLayoutManager.VERTICAL, false
                                )
                                requireView().findViewById<RecyclerView>(R.id.patientRecyclerView).adapter = adapter
                            } else {
                                requireView().findViewById<View>(R.id.showHCInfoHospital).visibility = View.VISIBLE
                                requireView().findViewById<View>(R.id.noPatientsTextView).visibility = View.VISIBLE
                                requireView().findViewById<View>(R.id.patientRecyclerView).visibility = View.GONE
                            }
                        }
                    } else {
                        // A non-success status clears the view to the no-data state and shows a
                        // generic error.
                        enableNoDataView()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions are only logged. The progress dialog was already dismissed and
                    // the request flag already cleared.
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<GetPatientListResponse?>, t: Throwable) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                isRequestInProgress = false
                if (!isAdded) return
                activity!!.findViewById<View>(R.id.home_option).isEnabled = true
                // A timeout switches to the no-data view; other failures leave the loaded rows
                // visible.
                if (t is SocketTimeoutException) {
                    enableNoDataView()
                    Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.connection_time_out))
                    return
                }
                Constants.showErrorDialog(context, resources.getString(R.string.Opps_text), resources.getString(R.string.server_not_responding))
            }
        })
    }

    // show no data found view
    private fun enableNoDataView() {
        requireView().findViewById<View>(R.id.showHCInfoHospital).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noPatientsTextView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.patientRecyclerView).visibility = View.GONE
        // The info dialog opens automatically only while Constants.isHCInfoPopupShown is false.
        if (!Constants.isHCInfoPopupShown) Constants.showHCInfoDialog(context!!)
    }

    private fun showData() {
        requireView().findViewById<View>(R.id.showHCInfoHospital).visibility = View.GONE
        requireView().findViewById<View>(R.id.noPatientsTextView).visibility = View.GONE
        requireView().findViewById<View>(R.id.patientRecyclerView).visibility = View.VISIBLE
    }

    /*Load fragment*/
    private fun loadFragment(fragment: Fragment) {
        if (!Constants.internetConnectionAvailable(context!!)) {
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
            return
        }
        // The new fragment replaces this one in frameloader2 and is added to the back stack.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader2, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun showSelectedServicesDialog(moduleList: List<GetUserProfileserviceDetailsList>) {
        // An empty service list shows a toast instead of an empty dialog.
        if (moduleList.size == 0) {
            Toast.makeText(context, resources.getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show()
            return
        }
        val dialog: Dialog
        // From Lollipop on, the dialog uses the Material light alert theme without a title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = Dialog(context!!, android.R.style.Theme_Material_Light_Dialog_Alert)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            dialog = Dialog(context!!)
        }
        dialog.setContentView(R.layout.service_selected_popup)

        //Declaring and initializing fields
        val recycler = dialog.findViewById<RecyclerView>(R.id.servicesTypesList)
        val backButton = dialog.findViewById<Button>(R.id.backButton)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = SelectedServiceTypesAdapter(context!!, moduleList)
        backButton.setOnClickListener { dialog.dismiss() }
        // The dialog cannot be cancelled by touching outside it or pressing back; only its back
        // button closes it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun bindUserData() {
        requireView().findViewById<View>(R.id.apolloHospitalLogoImageView).visibility = View.VISIBLE
        val activeUser = User.getActiveUser(context!!)
        val welcomeTextTV = requireView().findViewById<TextView>(R.id.hosptialOldageTextview)
        welcomeTextTV.text = "Welcome " + activeUser.firstName
        if (activeUser.profilePicPath.isNotEmpty()) {
            if (!activeUser.profilePicPath.contains("http://") && !activeUser.profilePicPath.contains(
                    "https://"
                )
            ) {
                activeUser.profilePicPath = Constants.LMS_REPOSITORY_URL + activeUser.profilePicPath
            }
            // Glide shows ic_user_pic if the image fails to load.
            Glide.with(context!!)
                .load(activeUser.profilePicPath)
                .error(R.drawable.ic_user_pic)
                .centerCrop()
                .into(requireView().findViewById<CircleImageView>(R.id.apolloHospitalLogoImageView))

        } else {
            // With no picture path, the placeholder is set as the view's background instead.
            requireView().findViewById<CircleImageView>(R.id.apolloHospitalLogoImageView).setBackgroundResource(R.drawable.ic_user_pic)
        }
    }

    /*Patient search filter */
    private val watcher: TextWatcher = object : TextWatcher {
        var previous: CharSequence? = null
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Keeps the text as it was before the change.
            previous = s
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(searchInput: Editable) {
            patientSearchFilter(searchInput.toString())
        }
    }

    /**
     * Starts a new empty filtered list and stores the trimmed text as the search key. For example,
     * "  ann " is stored as "ann".
     */
    private fun patientSearchFilter(searchText: String) {
        patientFilteredList = ArrayList<GetPatientListResponse.PatientList>()
        patientSearchKey = searchText.trim()
        previousSearchText = patientSearchKey
    }

    private fun showPatientsDataView() {
        requireView().findViewById<View>(R.id.noPatientsTextView).visibility = View.GONE
    }

    private fun hidePatientsDataView() {
        requireView().findViewById<View>(R.id.noPatientsTextView).visibility = View.VISIBLE
    }

    /*Patient address button click*/
    private val addressBtnClick: HospitalOldageAdapter.ClickListener = object : HospitalOldageAdapter.ClickListener {
        override fun onItemClick(position: Int, v: View) {
            if (!Constants.internetConnectionAvailable(context!!)) {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
                return
            }
            if (patientListObj!!.size != 0) {
                if (patientListObj!![position].mapLocation.isNotEmpty()) {
                    // mapLocation is read as "latitude,longitude". For example, "12.97,77.59"
                    // gives latitude 12.97 at index 0 and longitude 77.59 at index 1.
                    val tempLatLon = patientListObj!![position].mapLocation.split(",").toTypedArray()
                    val intent = Intent(context, MapsMarkerActivity::class.java)
                    val bundle = Bundle()
                    bundle.putDouble("addressOfLongitude", java.lang.Double.valueOf(tempLatLon[1]))
                    bundle.putDouble("addressOfLatitude", java.lang.Double.valueOf(tempLatLon[0]))
                    bundle.putBoolean("disableMapClick", true)
                    intent.putExtras(bundle)
                    // Clearing reLoadPage makes the next onResume keep the current list instead of
                    // reloading from page 1.
                    reLoadPage = false
                    startActivityForResult(intent, 0)
                }
            }
        }
    }
    /**
     * Stores the tapped patient's id in Constants.tempUserId and opens the patient form. A row
     * with an empty id is ignored.
     */
    private val profileBtnClick: HospitalOldageAdapter.ProfileClickListener = object : HospitalOldageAdapter.ProfileClickListener {
        override fun onItemClick(position: Int, v: View) {
            if (Constants.internetConnectionAvailable(context!!)) {
                if (patientListObj!!.size != 0) {
                    if (patientListObj!![position].patientID.length != 0) {
                        Constants.tempUserId = patientListObj!![position].patientID
                        loadFragment(AddNewPatientFragment())
                    }
                }
            } else {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
            }
        }
    }
    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private val contactBtnClick: HospitalOldageAdapter.ContactClickListener = object : HospitalOldageAdapter.ContactClickListener {
        override fun onItemClick(position: Int, v: View) {
            if (!Constants.internetConnectionAvailable(context!!)) {
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
                return
            }
            if (patientListObj!!.size != 0) {
                if (patientListObj!![position].mobileNumber.length != 0) {
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:" + patientListObj!![position].mobileNumber + "")
                    reLoadPage = false
                    startActivity(dialIntent)
                }
            }
        }
    }
    /**
     * Shows the service-types popup only when the patient prefers more than one service. For
     * example, a count of "3" makes the profile call for that patient, and "1" does nothing.
     */
    private val showServiceTypesPopUp: HospitalOldageAdapter.ServiceTypesPop = object : HospitalOldageAdapter.ServiceTypesPop {
        override fun onItemClick(position: Int, v: View) {
            //make api call
            if (patientListObj!!.size != 0) {
                if (patientListObj!![position].servicePreferedCount.isNotEmpty() && patientListObj!![position].servicePreferedCount.toInt() > 1) {
                    // The flag tells the profile callback to open the services dialog instead of
                    // reloading the header and patients.
                    showServiceTypePop = true
                    if (Constants.internetConnectionAvailable(context!!)) getUserProfileDetails(
                        patientListObj!![position].patientID
                    ) else Constants.showNoInternetAvailableDialog(
                        context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        }
    }

    /**
     * Any broadcast with a non-null intent triggers a full reload through onResume, which fetches
     * the profile and page 1 again if reLoadPage is true.
     */
    internal var onrefresh: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                // The home button is disabled first; getPatientsList later turns it back on.
                activity!!.findViewById<View>(R.id.home_option).isEnabled = false
                // onResume registers the receiver again, so it is unregistered first.
                activity!!.unregisterReceiver(this)
                onResume()
            }
        }
    }

    /**
     * Asks for the next page only with a connection, after a full last page and with no request in
     * flight. For example, with a page size of 10, a first page of 10 rows leads to a request for
     * page 2, and a page of 4 rows ends paging.
     */
    fun sendPaginationRequest(position: Int) {
        if (!Constants.internetConnectionAvailable(context!!)) {
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.Opps_text), resources.getString(R.string.no_internet_connection))
            return
        }
        if (previousLoadedListCount != Constants.INITIAL_PAGINATION_PAGE_SIZE) return
        if (isRequestInProgress) return
        pageNumber++
        getPatientsList()
    }

    override fun onPause() {
        super.onPause()
        try {
            if (::progressDialog.isInitialized) {
                if (progressDialog.isShowing) progressDialog. dismiss()
            }
            // unregisterReceiver throws if the receiver is not registered at this point. The
            // surrounding try catches and logs that exception.
            activity!!.unregisterReceiver(onrefresh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prompts an unregistered user to complete the profile. Confirming with a connection opens the
     * profile update screen, but only for the user types "Hospital" and "Oldage Home".
     */
    fun showUserDetailsUpdateDialog() {
        val dialog1 = Constants.sweetAlertDialog(
            context!!,
            resources.getString(R.string.Opps_text),
            resources.getString(R.string.update_profile),
            SweetAlertDialog.WARNING_TYPE
        )
        dialog1!!.setConfirmButton("Update", object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                dialog1.dismiss()
                if (Constants.internetConnectionAvailable(context!!)) {
                    if (Constants.userTypeName == "Hospital" || Constants.userTypeName == "Oldage Home") {
                        // The dashboard header, bottom bar and home button are hidden for the
                        // update screen; onResume shows them again.
                        activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                        activity!!.findViewById<View>(R.id.dashboard_customlayout).visibility = View.GONE
                        /*Hide bottom part*/
                        activity!!.findViewById<View>(R.id.bar).visibility = View.GONE
                        activity!!.findViewById<FloatingActionButton>(R.id.home_option).hide()
                        val transaction = activity!!.supportFragmentManager.beginTransaction()
                        // The update screen replaces this fragment without a back stack entry.
                        transaction.replace(R.id.frameloader2, UpdateHospitals_OldagehomeProfileFragment())
                        transaction.commit()
                    }
                } else {
                    Constants.showNoInternetAvailableDialog(
                        context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        })
        dialog1.setCancelButton("Cancel") { dialog1.dismiss() }
        dialog1.show()

        /*Change button color*/dialog1.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(context!!.resources.getColor(R.color.colorPrimaryDark))
        dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(context!!.resources.getColor(R.color.colorPrimaryDark))
    }
}
