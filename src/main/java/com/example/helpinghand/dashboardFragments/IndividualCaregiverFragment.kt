/*
 * Shows an individual caregiver's dashboard: a welcome header with the user's name and photo, and
 * a paged list of patients whose rows can open a map, start a phone dial or show a placeholder
 * dialog. Each onResume, unless reLoadPage is false, resets to page 1 and starts two independent
 * Retrofit calls, one for the patient page and one for the profile. Their callbacks share one
 * progress dialog and re-enable the home button. Later pages are requested by the custom layout
 * manager through PaginationListener into sendPaginationRequest, which fetches only after a full
 * page and while no request is pending. A broadcast receiver registered in onResume and
 * unregistered in onPause lets other screens trigger the same refresh.
 */
package com.example.helpinghand.dashboardFragments

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.adapters.IndividualCaregiverAdapter
import com.example.helpinghand.loginRegistration.UpdateIndividualCaregiver_ProfileFragment
import com.example.helpinghand.loginRegistration.UpdateVolunteerProfileFragment
import com.example.helpinghand.models.OngoingServiceModelClass
import com.example.helpinghand.models.User
import com.example.helpinghand.retrofit.model.GetDashboardDetailsRequest
import com.example.helpinghand.retrofit.model.GetDashboardDetailsResponse
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.CustomPaginationLinerLayoutManager
import com.example.helpinghand.utils.MapsMarkerActivity
import com.example.helpinghand.utils.PaginationListener
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton

import de.hdodenhof.circleimageview.CircleImageView

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IndividualCaregiverFragment : Fragment() {

    lateinit var apiInterface: APIInterface
    /**
     * Every patient page loaded since the last reset, in order. onResume swaps in an empty list,
     * getPatientsList appends each page, and the row click listeners use the adapter position as
     * an index into it. The same list object is handed to both the adapter and the pagination
     * layout manager.
     */
    private var patientListObj: ArrayList<GetDashboardDetailsResponse.CareGiverPatients>? = null
    lateinit var progressDialog: SweetAlertDialog
    var adapter: IndividualCaregiverAdapter? = null
    var servicelist = ArrayList<OngoingServiceModelClass>()
    lateinit var customPaginationManager: CustomPaginationLinerLayoutManager
    /**
     * Fixed at true, so getPatientsList appends each page to patientListObj instead of replacing
     * the list.
     */
    private val isPaginationEnabled = true
    /**
     * Page requested by the next getPatientsList call. onViewCreated sets it to the configured
     * initial page, onResume resets it to 1, and sendPaginationRequest advances it by one.
     */
    private var pageNumber = 0
    /**
     * Row count of the most recent page. Only a full page (equal to INITIAL_PAGINATION_PAGE_SIZE)
     * means more rows may exist. With a page size of 10, a page of 10 allows another request,
     * while a page of 7 or 0 stops paging.
     */
    private var previousLoadedListCount = 0
    /**
     * True from the start of getPatientsList until its callback runs. It blocks a second page
     * request while scrolling keeps firing the pagination listener.
     */
    private var isRequestInProgress = false
    private var pageSize: Int = 0
    /**
     * When false, the next onResume only sets it back to true and skips both fetches. The address
     * and contact handlers set it to true before starting another activity, so returning from the
     * map or dialer fetches the data again.
     */
    var reLoadPage: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        activity?.title = ""
        // Created here, before onViewCreated and onResume, because both lateinit fields are used
        // there and would throw if read first.
        apiInterface = APIClient.client.create(APIInterface::class.java)
        // One dialog shared by the profile and patient requests. Each callback dismisses it if it
        // is showing, so whichever response arrives first closes it, even while the other request
        // is still running.
        progressDialog = Constants.progressDialog(
            context!!,
            resources.getString(R.string.loading_text)
        )
        return inflater.inflate(R.layout.individual_caregiver, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutDocsOnGoingService =
            view.findViewById<FrameLayout>(R.id.constraintLayoutDocsOnGoingService)
        // Tapping the ongoing-service area hides the activity's logout/profile panel. Showing it
        // again is left to other code.
        layoutDocsOnGoingService.setOnClickListener {
            activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
        }

        // The update-profile link opens the confirmation dialog only when a connection is
        // available. Otherwise it shows the no-internet dialog.
        requireView().findViewById<TextView>(R.id.indvCaregiverUpdateProfileTextView).setOnClickListener {
            if (Constants.internetConnectionAvailable(context!!)) {
                showUserDetailsUpdateDialog()
            } else {
                Constants.showNoInternetAvailableDialog(context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }

        // Pagination is reset before the adapter and layout manager are attached, so the first
        // fetch starts from the initial page.
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER
        pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE
        // The adapter starts empty. getPatientsList fills it through setList once a page arrives.
        adapter = IndividualCaregiverAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).adapter = adapter

        // Passes the layout manager's request straight to the fragment's sendPaginationRequest,
        // where the guards live.
        val paginationListener = object : PaginationListener {
            override fun sendPaginationRequest(position: Int) {
                this@IndividualCaregiverFragment.sendPaginationRequest(position)
            }
        }

        // The layout manager gets the listener here and receives the patient list from
        // getPatientsList after each page.
        customPaginationManager = CustomPaginationLinerLayoutManager(context!!,paginationListener)
        requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).layoutManager = customPaginationManager
        // Each listener receives the clicked row's position, which the handlers below use to index
        // patientListObj.
        adapter?.setAddressClickListener(addressBtnClick)
        adapter?.setContactClickListener(contactBtnClick)
        adapter?.setMedicienClickListener(medicienBtnClick)

        // The root view must be focusable and focused, or the key listener would not receive the
        // back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back on the dashboard clears the back stack and closes the app
                fragmentManager!!.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )

                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                activity!!.finishAffinity()
                // Returning true consumes the back key. Any other key returns false and passes
                // through normally.
                return@OnKeyListener true
            }
            false
        })

        // The info icon opens the info popup only when isHCInfoPopupOpened is false. The flag is
        // set before showing, so repeated taps do not stack copies of the popup.
        requireView().findViewById<ImageView>(R.id.showHCInfoIndCaregiver).setOnClickListener {
            if (Constants.internetConnectionAvailable(context!!)) {
                if (!Constants.isHCInfoPopupOpened) {
                    Constants.isHCInfoPopupOpened = true
                    Constants.showHCInfoDialog(context!!)
                }
            } else {
                Constants.showNoInternetAvailableDialog(context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * Restores the dashboard layout, bottom bar and home button that showUserDetailsUpdateDialog
     * hides before it opens a profile editor.
     */
    override fun onResume() {
        super.onResume()
        val dashboard_customlayout =
            activity!!.findViewById<CoordinatorLayout>(R.id.dashboard_customlayout)
        dashboard_customlayout.visibility = View.VISIBLE
        val toolbar = activity!!.findViewById<BottomAppBar>(R.id.bar)
        toolbar.visibility = View.VISIBLE

        val back_to_home =
            activity!!.findViewById<FloatingActionButton>(R.id.home_option)
        back_to_home.show()

        // The action is the package name followed directly by "com.refreshHomeScreen", with no
        // separator. The receiver is registered on every resume, which pairs with the unregister
        // in onPause.
        activity!!.registerReceiver(
            onrefresh,
            IntentFilter(activity!!.packageName + "com.refreshHomeScreen")
        )

        // The reLoadPage check comes after registration, so the refresh receiver is active even
        // when this resume skips fetching.
        if (Constants.internetConnectionAvailable(context!!)) {
            if (!reLoadPage) {
                reLoadPage = true
                return
            }
            // The page is forced back to 1 and the accumulated list is emptied, so appending the
            // first page does not duplicate rows from an earlier load.
            pageNumber = 1
            patientListObj = ArrayList()
            // Both requests are enqueued at once, and nothing orders their callbacks relative to
            // each other.
            getPatientsList()
            getUserProfileDetails()
        } else {
            Constants.showNoInternetAvailableDialog(context!!,
                resources.getString(R.string.Opps_text),
                resources.getString(R.string.no_internet_connection)
            )
        }
    }

    /**
     * Lets another screen force a refresh. The home button stays disabled until a patient-list
     * callback or a profile failure enables it again.
     */
    internal var onrefresh: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, refreshintent: Intent?) {
            if (refreshintent != null) {
                val home_option =
                    activity!!.findViewById<FloatingActionButton>(R.id.home_option)
                home_option!!.isEnabled = false
                // onResume runs the full refresh path, including registering the receiver again,
                // so it is unregistered first.
                activity!!.unregisterReceiver(this)
                // onResume is called directly as a method, not as a lifecycle event. It registers
                // the receiver again and, if reLoadPage is true, fetches both lists.
                onResume()

            }
        }
    }

    /**
     * mapLocation is read as "latitude,longitude". For example, "12.97,77.59" becomes latitude
     * 12.97 and longitude 77.59. An empty list or an empty location returns without opening the
     * map.
     */
    private val addressBtnClick = object : IndividualCaregiverAdapter.AddressClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (Constants.internetConnectionAvailable(context!!)) {
                reLoadPage = true
                if (patientListObj!!.size == 0 || patientListObj!![position].mapLocation.isEmpty()) return
                val latlng = patientListObj!![position].mapLocation.split(",")
                val bundle =
                    Bundle()
                bundle.putDouble("addressOfLongitude", latlng.get(1).toDouble())
                bundle.putDouble("addressOfLatitude", latlng.get(0).toDouble())
                // The flag passed to MapsMarkerActivity disables map clicks, so the marker is only
                // shown.
                bundle.putBoolean(
                    "disableMapClick",
                    true
                )
                val intent = Intent(
                    context,
                    MapsMarkerActivity::class.java
                )
                intent.putExtras(bundle)
                startActivityForResult(intent, 0)
            } else {
                Constants.showNoInternetAvailableDialog(context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. It does not place the call, so no
     * call permission is needed. An empty number returns silently.
     */
    private val contactBtnClick = object : IndividualCaregiverAdapter.ContactClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (Constants.internetConnectionAvailable(context!!)) {
                reLoadPage = true
                if (patientListObj!!.size == 0 || patientListObj!![position].mobileNo.isEmpty()) return
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + patientListObj!![position].mobileNo + "")
                startActivity(intent)
            } else {
                Constants.showNoInternetAvailableDialog(context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * Shows only a "Coming soon" notice. Unlike the other row actions, it leaves reLoadPage
     * untouched.
     */
    private val medicienBtnClick = object : IndividualCaregiverAdapter.MedicienClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (Constants.internetConnectionAvailable(context!!)) {
                val alertDialog = AlertDialog.Builder(context).create()
                alertDialog.setMessage("Coming soon")
                alertDialog.setButton(
                    AlertDialog.BUTTON_NEUTRAL, "OK"
                ) { dialog, which -> dialog.dismiss() }
                alertDialog.show()
                // Applied after show and still in effect: taps outside do not dismiss the notice,
                // only the OK button does.
                alertDialog.setCanceledOnTouchOutside(false)
            } else {
                Constants.showNoInternetAvailableDialog(context!!,
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered. The
     * catch logs that case and lets the pause continue.
     */
    override fun onPause() {
        super.onPause()
        try {
            activity!!.unregisterReceiver(onrefresh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the profile for the stored user ID. On success it copies photo, name and date of
     * birth into the stored User, saves it, and redraws the header from storage.
     */
    private fun getUserProfileDetails() {
        progressDialog.show()
        val requestObj = GetUserProfileRequest(
            User.getActiveUser(context!!).userID.toString()
        )
        apiInterface.getUserProfile(requestObj).enqueue(object : Callback<GetUserProfileResponse> {
            override fun onFailure(call: Call<GetUserProfileResponse>, t: Throwable) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                // The fragment may have been detached while the request ran, and resources or
                // views would then throw. The dialog is dismissed before this check, so it never
                // stays on screen.
                if (!isAdded) return
                activity!!.findViewById<FloatingActionButton>(R.id.home_option).isEnabled = true
                // On failure the header still shows whatever user data is already stored.
                bindUserData()
                if (t is SocketTimeoutException) {
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.connection_time_out)
                    )
                } else {
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )

                }
            }

            override fun onResponse(
                call: Call<GetUserProfileResponse>,
                response: Response<GetUserProfileResponse>
            ) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return

                // When Constants.analyseResponse rejects the response, a generic error is shown
                // and the header is left as it is.
                if (!Constants.analyseResponse(response)
                ) {
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                    return
                }

                val obj = response.body()
                try {
                    // The flag starts false on every successful response and becomes true only
                    // when a returned record has a photo path.
                    Constants.isRegistered = false
                    var user = User.getActiveUser(activity!!)
                    if (obj?.statusCode == Constants.statusCodeS001) {
                        val userdata = obj?.list
                        if (userdata!!.size != 0) {
                            // Each record overwrites the same stored user and saves it. With
                            // several records, the last one is what remains.
                            for (i in userdata.indices) {
                                requireView().findViewById<TextView>(R.id.indvCaregiverUpdateProfileTextView).visibility =
                                    View.GONE
                                // A null firstName or dateOfBirth throws here. The catch below
                                // then reports it as the server not responding.
                                user.profilePicPath = userdata[i].photoPath ?: ""
                                if (userdata[i].photoPath != null) {
                                    Constants.isRegistered = true
                                }

                                user.firstName = userdata[i].firstName!!
                                user.dateOfBirth = userdata[i].dateOfBirth!!

                                user.saveUser(activity!!)
                                bindUserData()
                            }
                        } else {
                            // An empty profile list shows the update-profile link and puts
                            // Constants.userName into the local user object, which is not saved
                            // here.
                            requireView().findViewById<TextView>(R.id.indvCaregiverUpdateProfileTextView).visibility =
                                View.VISIBLE
                            user.firstName = Constants.userName
                            bindUserData()
                        }
                    } else {
                        // Any other status code redraws the cached header and shows the server's
                        // own message.
                        bindUserData()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            obj!!.message.toString()
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }

            }
        })
    }

    /**
     * The request carries the user ID, the role "individualcaregiver", the current pageNumber and
     * the configured page size. The two other fields are empty strings. The in-progress flag is
     * set before enqueueing so pagination cannot send a duplicate.
     */
    private fun getPatientsList() {
        progressDialog.show()
        isRequestInProgress = true
        val requestObj = GetDashboardDetailsRequest(
            User.getActiveUser(context!!).userID.toString()
            , ""
            , "individualcaregiver"
            , pageNumber
            , Constants.INITIAL_PAGINATION_PAGE_SIZE
            , ""
        )
        apiInterface.getDashboardDetails(requestObj)
            .enqueue(object : Callback<GetDashboardDetailsResponse> {
                override fun onFailure(call: Call<GetDashboardDetailsResponse>, t: Throwable) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // Cleared before the isAdded check, so a failed request does not block later
                    // page requests.
                    isRequestInProgress = false
                    if (!isAdded) return
                    activity!!.findViewById<FloatingActionButton>(R.id.home_option).isEnabled = true
                    // Only a timeout switches to the empty view. Other failures keep the rows
                    // already shown and only report the error.
                    if (t is SocketTimeoutException) {
                        enableNoDataView()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.connection_time_out)
                        )
                    } else {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )

                    }
                }

                override fun onResponse(
                    call: Call<GetDashboardDetailsResponse>,
                    response: Response<GetDashboardDetailsResponse>
                ) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    if (!isAdded) return
                    activity!!.findViewById<FloatingActionButton>(R.id.home_option).isEnabled = true
                    isRequestInProgress = false
                    if (!Constants.analyseResponse(response)
                    ) {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }
                    val obj = response.body()
                    // The "ongoing service" heading appears as soon as any response passes
                    // analyseResponse, whether or not it has rows.
                    requireView().findViewById<TextView>(R.id.ongoingServiceTextview).visibility =
                        View.VISIBLE
                    try {
                        if (obj?.statusCode == Constants.statusCodeS001) {
                            if (isPaginationEnabled) {
                                val list = obj?.careGiverPatients
                                // An empty first page shows the no-data view. An empty later page
                                // falls through and records a count of 0, which ends paging. With
                                // a page size of 10, pages of 10, 10 and then 0 stop after the
                                // third request.
                                if (pageNumber == 1 && list!!.size == 0) {
                                    enableNoDataView()
                                    return
                                }
                                // Recorded before appending. sendPaginationRequest compares this
                                // count with the page size to decide whether another page exists.
                                previousLoadedListCount = list!!.size
                                if(patientListObj == null){
                                    patientListObj = arrayListOf()
                                }
                                showData()
                                // The new page is appended, and the whole list is handed again to
                                // the adapter and layout manager. notifyDataSetChanged then
                                // redraws every row.
                                list.forEach {
                                    patientListObj!!.add(it)
                                }
                                adapter?.setList(patientListObj!!)
                                customPaginationManager.setList(patientListObj!!)
                                adapter?.notifyDataSetChanged()
                            } else {
                                patientListObj = obj?.careGiverPatients!!
                                if (patientListObj != null) {
                                    showData()
                                    requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).layoutManager =
                                        LinearLayoutManager(
                                            context,
                                            LinearLayoutManager.VERTICAL,
                                            false
                                        )
                                    requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).adapter =
                                        adapter
                                } else enableNoDataView()
                            }
                        } else {
                            // A non-success status gives the same layout as enableNoDataView, but
                            // without the automatic info popup.
                            requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.indvCaregiverNoPatientsTextView).visibility =
                                View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.showHCInfoIndCaregiver).visibility =
                                View.VISIBLE
                            Constants.showErrorDialog(
                                context,
                                resources.getString(R.string.Opps_text),
                                resources.getString(R.string.server_not_responding)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }


    /**
     * Hides the list and shows the empty text and info icon. The automatic popup is gated by
     * isHCInfoPopupShown, which is a different flag from the isHCInfoPopupOpened used by the icon
     * click.
     */
    private fun enableNoDataView() {
        requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.indvCaregiverNoPatientsTextView).visibility =
            View.VISIBLE
        requireView().findViewById<ImageView>(R.id.showHCInfoIndCaregiver).visibility =
            View.VISIBLE
        if (!Constants.isHCInfoPopupShown) {
            Constants.showHCInfoDialog(context!!)
        }
    }

    /**
     * The inverse of enableNoDataView: shows the list and hides the empty text and info icon.
     */
    private fun showData() {
        requireView().findViewById<RecyclerView>(R.id.indvCaregiverPatientRecyclerView).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.indvCaregiverNoPatientsTextView).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.showHCInfoIndCaregiver).visibility =
            View.GONE
    }

    /**
     * Redraws the header from the stored user, not from any response object, so callers must save
     * before calling it.
     */
    private fun bindUserData() {
        requireView().findViewById<CircleImageView>(R.id.docs_profile_imageview).visibility =
            View.VISIBLE
        var user = User.getActiveUser(context!!)

        requireView().findViewById<TextView>(R.id.individualCaregiverNameTextView).text =
            "Welcome " + user.firstName


        if (user.profilePicPath.isNotEmpty()) {
            if (!user.profilePicPath.contains("http://") && !user.profilePicPath.contains("https://")) {
                user.profilePicPath = Constants.LMS_REPOSITORY_URL + user.profilePicPath
            }
            // If the image fails to load, Glide shows ic_user_pic instead.
            Glide.with(context!!)
                .load(user.profilePicPath)
                .error(R.drawable.ic_user_pic)
                .centerCrop()
                .into(requireView().findViewById<CircleImageView>(R.id.docs_profile_imageview))
        } else {
            // With no photo path, the placeholder is set as the view's background rather than its
            // image.
            requireView().findViewById<CircleImageView>(R.id.docs_profile_imageview)
                .setBackgroundResource(R.drawable.ic_user_pic)
        }

    }

    /**
     * Replaces the content of frameloader2 and adds a back-stack entry, so back returns to this
     * dashboard.
     */
    private fun loadFragment(fragment: Fragment) {
        val fragmentManager = activity?.supportFragmentManager
        val transaction = fragmentManager!!.beginTransaction()
        transaction.replace(R.id.frameloader2, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The position argument is not used. The decision rests only on connectivity, the size of the
     * last page and the in-progress flag.
     */
    fun sendPaginationRequest(position: Int){
        if(!Constants.internetConnectionAvailable(context!!)){
            Constants.showNoInternetAvailableDialog(
                context!!,
                resources.getString(R.string.Opps_text),
                resources.getString(R.string.no_internet_connection)
            )
            return
        }
        // With a page size of 10, a last page of 10 and no pending request moves from page 2 to
        // page 3 and fetches it. A last page of 6, or any pending request, does nothing.
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE && !isRequestInProgress) {
            pageNumber += 1
            getPatientsList()
        }
    }

    /**
     * Asks for confirmation before opening the profile editor that matches Constants.userTypeName.
     * On confirm it hides the dashboard layout, bottom bar and home button, which onResume shows
     * again.
     */
    fun showUserDetailsUpdateDialog(){
        val alertDialog = Constants.sweetAlertDialog(context!!,
            resources.getString(R.string.Opps_text),
            resources.getString(R.string.update_profile),
            SweetAlertDialog.WARNING_TYPE)

        alertDialog.setConfirmButton("Update",
            SweetAlertDialog.OnSweetClickListener {
                alertDialog.dismiss()
                if (Constants.internetConnectionAvailable(context!!)) {
                   activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                    activity!!.findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.GONE
                    val toolbar = activity!!.findViewById<BottomAppBar>(R.id.bar)
                    toolbar.visibility = View.GONE
                    val back_to_home =
                        activity!!.findViewById<FloatingActionButton>(R.id.home_option)
                    back_to_home.hide()
                    // These replacements add no back-stack entry, unlike loadFragment.
                    if (Constants.userTypeName == "Individual Caregiver") {
                        val fragmentManager = activity?.supportFragmentManager
                        val transaction = fragmentManager!!.beginTransaction()
                        transaction.replace(R.id.frameloader2, UpdateIndividualCaregiver_ProfileFragment())
                        transaction.commit()
                    } else if (Constants.userTypeName == "Volunteer") {
                        val fragmentManager = activity?.supportFragmentManager
                        val transaction = fragmentManager!!.beginTransaction()
                        transaction.replace(R.id.frameloader2, UpdateVolunteerProfileFragment())
                        transaction.commit()
                    }
                } else {
                    Constants.showNoInternetAvailableDialog(context!!,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                }
            })

        alertDialog.setCancelButton("Cancel",
            SweetAlertDialog.OnSweetClickListener {
                alertDialog.dismiss()
            })

        alertDialog.show()
        // Both buttons are looked up after show() and recolored to colorPrimaryDark.
        val btn: Button = alertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
        btn.setBackgroundColor(context!!.resources.getColor(R.color.colorPrimaryDark))
        val btnCancel: Button = alertDialog.getButton(SweetAlertDialog.BUTTON_CANCEL)
        btnCancel.setBackgroundColor(context!!.resources.getColor(R.color.colorPrimaryDark))
    }
}
