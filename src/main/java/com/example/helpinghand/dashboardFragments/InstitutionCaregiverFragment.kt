/*
 * Shows an institution's caregivers in a paged, searchable list on the dashboard, with a welcome
 * header for the signed-in user. A resume normally fetches the user's profile first, which stores
 * the organization ID and the registration flag. Only after that does it request page one of that
 * organization's caregivers. Pages pile up in careGiversList, which the adapter and the pagination
 * layout manager share. Scrolling asks for the next page, and the search box's watcher starts
 * again at page one with a new key. Row buttons open a map, the dialer or the caregiver editor,
 * and a broadcast receiver reloads everything on demand.
 */
package com.example.helpinghand.dashboardFragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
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
import com.example.helpinghand.adapters.InstitutionCaregiverAdapter
import com.example.helpinghand.adapters.InstitutionCaregiverAdapter.AddressClickListener
import com.example.helpinghand.adapters.InstitutionCaregiverAdapter.ContactClickListener
import com.example.helpinghand.adapters.InstitutionCaregiverAdapter.ProfileClickListener
import com.example.helpinghand.loginRegistration.UpdateInstitutionCaregiver_ProfileFragment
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

/**
 * Loading state lives in the fields below: pageNumber, pageSize, searchKey, orgID and
 * isRequestInProgress all feed getCareGiversList. Those calls are started from onResume, the
 * search watcher and the pagination callback.
 */
class InstitutionCaregiverFragment : Fragment() {
    var adapter: InstitutionCaregiverAdapter? = null
    lateinit var progressDialog: SweetAlertDialog
    lateinit var customPaginationManager: CustomPaginationLinerLayoutManager
    /**
     * Holds every page received since the last reset, in order. The adapter and
     * customPaginationManager are handed this same list, and the row click listeners look up items
     * in it by adapter position. Resets swap in a new empty ArrayList before page one is requested
     * again.
     */
    private var careGiversList: ArrayList<GetDashboardDetailsResponse.InstitutionCareGivers>? = null
    lateinit var apiInterface: APIInterface
    private lateinit var careGiversSearchKey: String
    private var showSearchEditText = false
    /**
     * Size of the most recent page. sendPaginationRequest only asks for another page when this
     * equals a full page, so a short page ends the paging.
     */
    private var previousLoadedListCount = 0
    /**
     * Set to 1 the first time the search box is emptied; it is never set back to zero here.
     */
    private var searchEditTextClearCount = 0
    /**
     * True from the moment a list request is queued until either callback runs. The watcher and
     * pagination check it so they don't start overlapping requests.
     */
    private var isRequestInProgress = false
    /**
     * Filled from the profile response and sent with every caregiver list request. It stays empty
     * until getUserProfileDetails succeeds.
     */
    private var orgID = ""
    private var pageNumber = 1
    private var pageSize = 10
    private val isPaginationEnabled = true
    var searchKey = ""
    var previousSearchText = ""
    /**
     * Set to false just before the map or dialer is opened. The next onResume then skips the
     * reload once and sets the flag back to true, so the loaded pages and scroll position survive
     * that round trip.
     */
    var reLoadPage = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The API client and the progress dialog are built once per fragment instance. onResume
        // and onPause check progressDialog with isInitialized before touching it.
        apiInterface = APIClient.client.create(APIInterface::class.java)
        progressDialog = Constants.progressDialog(requireContext(), resources.getString(R.string.loading_text))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.title = ""
        val view: View = inflater.inflate(R.layout.institution_caregiver, container, false)
        // Adding a caregiver needs a network connection and Constants.isRegistered. That flag is
        // set by the profile response only when a photo path is present. Unregistered users get
        // the profile update prompt instead.
        view.findViewById<FloatingActionButton>(R.id.addCaregiverButton).setOnClickListener {
            if (Constants.internetConnectionAvailable(requireContext())) {
                if (!Constants.isRegistered) {
                    showUserDetailsUpdateDialog()
                    return@setOnClickListener
                }
                // An empty tempUserId opens AddNewCandidateFragment for a new caregiver;
                // profileBtnClick sets it to an existing caregiver's ID instead.
                Constants.tempUserId = ""
                loadFragment(AddNewCandidateFragment())
            } else {
                Constants.showNoInternetAvailableDialog(
                    requireContext(),
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Page number and size start from the shared initial constants here, but onResume later
        // sets them to 1 and 10 before its first request.
        careGiversSearchKey = ""
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER
        pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE
        // Tapping the search field records the current key as the previous one and reads the
        // field's text into searchKey.
        requireView().findViewById<EditText>(R.id.searchEditText).setOnClickListener {
            previousSearchText = searchKey
            searchKey = requireView().findViewById<EditText>(R.id.searchEditText).text.toString()
        }
        // Tapping the list area hides the activity's logout and profile panel.
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutCandidateList).setOnClickListener {
            requireActivity().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = GONE
        }
        adapter = InstitutionCaregiverAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).adapter = adapter
        // The layout manager calls back with a position when it wants more rows, and the call is
        // forwarded to this fragment's sendPaginationRequest.
        customPaginationManager =
            CustomPaginationLinerLayoutManager(requireContext(), object : PaginationListener {
                override fun sendPaginationRequest(position: Int) {
                    this@InstitutionCaregiverFragment.sendPaginationRequest(position)
                }
            })
        requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).layoutManager = customPaginationManager
        adapter!!.setAddressClickListener(addressBtnClick)
        adapter!!.setContactClickListener(contactBtnClick)
        adapter!!.setProfileClickListener(profileBtnClick)
        // The root view has to be focusable and focused, or its key listener never receives the
        // Back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Back clears the whole fragment back stack and then finishAffinity closes this activity
        // and the ones below it in the task. Returning true consumes the event; any other key
        // falls through.
        view.setOnKeyListener(View.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                requireActivity().finishAffinity()
                return@OnKeyListener true
            }
            false
        })
        requireView().findViewById<ImageView>(R.id.showHCInfoInsCaregiver).setOnClickListener {
            if (Constants.internetConnectionAvailable(requireContext())){
                // The isHCInfoPopupOpened flag stops repeated taps from stacking several info
                // dialogs.
                if (!Constants.isHCInfoPopupOpened) {
                    Constants.isHCInfoPopupOpened = true
                    Constants.showHCInfoDialog(requireContext())
                }
            }else{
                Constants.showNoInternetAvailableDialog(
                    requireContext(),
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The dialog from an earlier screen may still be showing when the user comes back, so it
        // is dismissed before the dashboard chrome is shown again.
        if (this::progressDialog.isInitialized) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
        requireActivity().findViewById<CoordinatorLayout>(R.id.dashboard_customlayout)?.visibility = VISIBLE
        requireActivity().findViewById<BottomAppBar>(R.id.bar)?.visibility = VISIBLE
        requireActivity().findViewById<FloatingActionButton>(R.id.home_option)?.show()
        // The receiver listens for an action made of the package name with "com.refreshHomeScreen"
        // added. onPause unregisters it, so the registration here keeps each resume matched with
        // one unregister.
        requireContext().registerReceiver(
            onrefresh,
            IntentFilter(requireActivity().packageName + "com.refreshHomeScreen")
        )
        if (Constants.internetConnectionAvailable(requireContext())) {
            // Coming back from the map or dialer skips the reload. The watcher added by the
            // earlier resume is still attached because onPause does not remove it.
            if (!reLoadPage){
                reLoadPage = true
                return
            }
            // Full reset: page 1 of 10, an empty list and no search key, so the reload shows the
            // unfiltered first page.
            pageNumber = 1
            pageSize = 10
            careGiversList = ArrayList()
            careGiversList?.clear()
            searchKey = ""
            previousSearchText = ""
            // The watcher is removed before the text is cleared. Otherwise clearing would fire
            // afterTextChanged and queue a second list request. It is added back at the end of
            // onResume.
            requireView().findViewById<EditText>(R.id.searchEditText).removeTextChangedListener(watcher)
            requireView().findViewById<EditText>(R.id.searchEditText).text.clear()
            // The profile call must finish first, because it sets orgID and only then starts the
            // list request.
            getUserProfileDetails(User.getActiveUser(requireContext()).userID.toString())
        } else {
            Constants.showNoInternetAvailableDialog(
                requireContext(),
                resources.getString(R.string.Opps_text),
                resources.getString(R.string.no_internet_connection)
            )
        }
        requireView().findViewById<EditText>(R.id.searchEditText).addTextChangedListener(watcher)
    }

    /**
     * Shows the progress dialog and asks for the user's profile. On a success status it copies the
     * profile fields into the stored user and then calls getCareGiversList for page one. Every
     * path ends in bindUserData through the finally block, so the header is refreshed even after
     * an error.
     */
    private fun getUserProfileDetails(userID: String) {
        progressDialog.show()
        apiInterface.getUserProfile(GetUserProfileRequest(userID))
            .enqueue(object : Callback<GetUserProfileResponse> {
                override fun onResponse(
                    call: Call<GetUserProfileResponse>,
                    response: Response<GetUserProfileResponse>
                ) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // The callback can arrive after the fragment is detached. The dialog is
                    // dismissed first, then the method stops before requireActivity or resources
                    // would throw.
                    if (!isAdded) return
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }
                    val getUserProfileResponse = response.body()
                    try {
                        // isRegistered starts false on every response and becomes true only if
                        // some entry has a non-null photoPath.
                        Constants.isRegistered = false
                        val activeUser = User.getActiveUser(requireActivity())
                        if (getUserProfileResponse?.statusCode == Constants.statusCodeS001) {
                            val list = getUserProfileResponse?.list
                            if (list!!.size != 0) {
                                val listLength = list.size
                                // Each entry overwrites the same user fields and orgID, so with
                                // several entries the last one wins. The user is saved and the
                                // header is rebound on every pass. The !! reads throw if a name,
                                // birth date or organization field is null, and that lands in the
                                // catch below.
                                for (i in 0 until listLength) {
                                    activeUser.profilePicPath = list[i].photoPath ?: ""
                                    if (list[i].photoPath != null) {
                                        Constants.isRegistered = true
                                    }
                                    activeUser.firstName = list[i].firstName!!
                                    activeUser.dateOfBirth = list[i].dateOfBirth!!
                                    activeUser.OrganizationName = list[i].organizationName!!
                                    orgID = list[i].organizationID!!
                                    activeUser.saveUser(requireActivity())
                                    bindUserData()
                                }
                            } else {
                                // With an empty profile list the header falls back to
                                // Constants.userName, and orgID keeps its earlier value for the
                                // list request.
                                activeUser.firstName = Constants.userName
                                bindUserData()
                            }
                            getCareGiversList(true, pageSize)
                        } else {
                            bindUserData()
                            Constants.showErrorDialog(
                                context,
                                resources.getString(R.string.Opps_text),
                                getUserProfileResponse!!.message.toString()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                    } finally {
                        bindUserData()
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<GetUserProfileResponse>, t: Throwable) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    if (!isAdded) return
                    // Re-enables the home button that the refresh broadcast disables.
                    requireActivity().findViewById<FloatingActionButton>(R.id.home_option).isEnabled = true
                    if (t is SocketTimeoutException) {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.connection_time_out)
                        )
                        return
                    }
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }
            })
    }

    /**
     * Posts a page request to the dashboard endpoint with the organization ID, the
     * "institutioncaregiver" type, the current pageNumber, the page size and the search key.
     * showProgresss decides whether the blocking dialog is shown; a new search passes false so
     * typing isn't interrupted. The response is added to careGiversList rather than replacing it,
     * so callers must reset the list and pageNumber themselves before asking for page one.
     */
    private fun getCareGiversList(showProgresss : Boolean, pageSize : Int) {
        if (showProgresss) {
            progressDialog.show()
        }
        isRequestInProgress = true
        apiInterface.getDashboardDetails(
            GetDashboardDetailsRequest(
                "",
                orgID,
                "institutioncaregiver",
                pageNumber,
                pageSize,
                searchKey
            )
        )
            .enqueue(object : Callback<GetDashboardDetailsResponse?> {
                override fun onResponse(
                    call: Call<GetDashboardDetailsResponse?>,
                    response: Response<GetDashboardDetailsResponse?>
                ) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    // Cleared before the isAdded check, so a response that arrives after detach
                    // still lets the next request through.
                    isRequestInProgress = false
                    if (!isAdded) return
                    requireActivity().findViewById<FloatingActionButton>(R.id.home_option)?.isEnabled = true
                    if (!Constants.analyseResponse(response)) {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.server_not_responding)
                        )
                        return
                    }
                    val getDashboardDetailsResponse = response.body()
                    // The list heading becomes visible for any parsed response, even one that then
                    // ends in the empty-data view.
                    requireView().findViewById<TextView>(R.id.candidateListTextView)?.visibility = VISIBLE
                    try {
                        if (getDashboardDetailsResponse?.statusCode == Constants.statusCodeS001) {
                            if (isPaginationEnabled) {
                                val listLength: Int =
                                    getDashboardDetailsResponse!!.institutionCareGivers.size
                                val list: ArrayList<GetDashboardDetailsResponse.InstitutionCareGivers> =
                                    getDashboardDetailsResponse.institutionCareGivers
                                // An empty first page means there are no matches at all.
                                // showSearchEditText is set first so enableNoDataView leaves the
                                // search box visible and the user can change the query. An empty
                                // later page falls to the else branch, appends nothing and sets
                                // previousLoadedListCount to 0, which stops further paging.
                                if (pageNumber == 1 && listLength == 0) {
                                    showSearchEditText = true
                                    enableNoDataView()
                                } else {
                                    if (careGiversList == null) {
                                        careGiversList =
                                            ArrayList()
                                    }
                                    showData()
                                    if (searchEditTextClearCount == 0) {
                                        for (careGiversData in list) {
                                            careGiversList?.add(
                                                careGiversData
                                            )
                                        }
                                    } else if (searchEditTextClearCount > 0) {
                                        for (careGiversData in list) {
                                            careGiversList?.add(
                                                careGiversData
                                            )
                                        }
                                    }
                                    // Example: if a page returns 10 rows and 10 matches
                                    // Constants.INITIAL_PAGINATION_PAGE_SIZE, scrolling may ask
                                    // for the next page. A page of 4 rows stops the paging.
                                    previousLoadedListCount = listLength
                                    // Both the adapter and the layout manager get the same list
                                    // reference, so the layout manager can compare its position
                                    // against the current size.
                                    adapter?.setList(careGiversList!!)
                                    customPaginationManager.setList(careGiversList!!)
                                    adapter?.notifyDataSetChanged()
                                }
                            } else {
                                careGiversList =
                                    getDashboardDetailsResponse?.institutionCareGivers
                                if (careGiversList != null) {
                                    requireView().findViewById<EditText>(R.id.searchEditText).visibility = VISIBLE
                                    requireView().findViewById<ImageView>(R.id.showHCInfoInsCaregiver).visibility = GONE
                                    requireView().findViewById<TextView>(R.id.noCaregiversTextView).visibility = GONE
                                    requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).visibility = VISIBLE
                                    requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).layoutManager =
                                        LinearLayoutManager(
                                            context,
                                            LinearLayoutManager.VERTICAL,
                                            false
                                        )
                                    requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).adapter = adapter
                                } else {
                                    enableNoDataView()
                                }
                            }
                        } else {
                            // A non-success status code is shown the same way as an empty result.
                            enableNoDataView()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(
                    call: Call<GetDashboardDetailsResponse?>,
                    t: Throwable
                ) {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                    isRequestInProgress = false
                    if (!isAdded) return
                    requireActivity().findViewById<FloatingActionButton>(R.id.home_option).isEnabled = true
                    // A timeout also switches to the empty view, while other failures leave the
                    // rows already shown in place.
                    if (t is SocketTimeoutException) {
                        enableNoDataView()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            resources.getString(R.string.connection_time_out)
                        )
                        return
                    }
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )
                }
            })
    }

    /**
     * Shows the empty-state message and the info icon and hides the list. The search box is hidden
     * only if no empty first page has been seen yet. The info dialog pops up by itself unless
     * Constants.isHCInfoPopupShown is set, and the search watcher sets that flag as soon as the
     * user types.
     */
    private fun enableNoDataView(){
        requireView().findViewById<TextView>(R.id.noCaregiversTextView).visibility = VISIBLE
        if (!showSearchEditText) {
            requireView().findViewById<EditText>(R.id.searchEditText).visibility = GONE
        }
        requireView().findViewById<ImageView>(R.id.showHCInfoInsCaregiver).visibility = VISIBLE
        requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).visibility = GONE
        if (!Constants.isHCInfoPopupShown) {
            Constants.showHCInfoDialog(requireContext())
        }
    }

    /**
     * The reverse of enableNoDataView: list and search box visible, empty message and info icon
     * hidden.
     */
    private fun showData(){
        requireView().findViewById<TextView>(R.id.noCaregiversTextView).visibility = GONE
        requireView().findViewById<ImageView>(R.id.showHCInfoInsCaregiver).visibility = GONE
        requireView().findViewById<EditText>(R.id.searchEditText).visibility = VISIBLE
        requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).visibility = VISIBLE
    }

    /**
     * Reads the stored user again on each call, so it reflects whatever the profile response just
     * saved.
     */
    private fun bindUserData(){
        requireView().findViewById<CircleImageView>(R.id.healthWinLogoImageView).visibility = VISIBLE
        val activeUser = User.getActiveUser(requireContext())
        requireView().findViewById<TextView>(R.id.instCaregiverTextView).text = "Welcome " + activeUser.firstName
        if (activeUser.profilePicPath.isNotEmpty()){
            if (!activeUser.profilePicPath.contains("http://") && !activeUser.profilePicPath.contains("https://")){
                activeUser.profilePicPath = Constants.LMS_REPOSITORY_URL+activeUser.profilePicPath
            }
            Glide.with(requireContext()).load(activeUser.profilePicPath).error(R.drawable.ic_user_pic).centerCrop().into(requireView().findViewById<CircleImageView>(R.id.healthWinLogoImageView))
        }else{
            requireView().findViewById<CircleImageView>(R.id.healthWinLogoImageView).setBackgroundResource(R.drawable.ic_user_pic)
        }
    }

    // Get the search text
    private val watcher: TextWatcher = object : TextWatcher {
        // Stores the text seen before each edit.
        private var previous: CharSequence? = null
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previous = s
            Constants.isHCInfoPopupShown = true
        }

        override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {}
        // Clearing the box resets to page one of the unfiltered list right away. Any other text
        // runs searchFilter only when no list request is in flight, so a keystroke made during a
        // request does not search; the next edit will.
        override fun afterTextChanged(editable: Editable) {
            Constants.isHCInfoPopupShown = true
            if (editable.isEmpty()) {
                if (progressDialog.isShowing){
                    progressDialog.dismiss()
                }
                pageNumber = 1
                careGiversList = ArrayList()
                searchKey = ""
                previousSearchText = ""
                searchEditTextClearCount = 1
                getCareGiversList(true, pageSize)
                return
            }
            if (!isRequestInProgress) {
                searchFilter(editable.toString().trim())
            }
        }
    }

    /**
     * Queries only when the trimmed text differs from previousSearchText. For example, going from
     * "ann" to "ann " trims to the same key and sends nothing. A new non-empty key empties the
     * list, hides the list views and requests page 1 of 10 without the dialog, and the response
     * then shows either the rows or the empty view.
     */
    fun searchFilter(text: String) {
        if (previousSearchText != text.trim()) {
            searchKey = text.trim()
            previousSearchText = searchKey
            if (previousSearchText.isNotEmpty()) {
                if (Constants.internetConnectionAvailable(requireContext())) {
                    careGiversList = ArrayList()
                    requireView().findViewById<TextView>(R.id.noCaregiversTextView).visibility = GONE
                    requireView().findViewById<ImageView>(R.id.showHCInfoInsCaregiver).visibility = GONE
                    requireView().findViewById<RecyclerView>(R.id.candidateRecyclerView).visibility = GONE
                    pageNumber = 1
                    pageSize = 10
                    getCareGiversList(false,pageSize)
                } else {
                    Constants.showNoInternetAvailableDialog(
                        requireContext(),
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.no_internet_connection)
                    )
                }
            } else {//In case the user clears the search text, load the unfiltered list again
                pageNumber = 1 //resetting the values
                careGiversList =
                    ArrayList() //clearing the values from the arrayList before sending a req to server
                searchKey = ""
                getCareGiversList(true,pageSize)
                // getCareGiversList showed the dialog synchronously, so dismissing it here right
                // after the request is queued means this reload runs with no visible spinner.
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Called by the pagination layout manager. Another page is requested only if the network is
     * up, the last page was full and no request is running. The request keeps the current
     * searchKey, so paging through search results stays filtered.
     */
    fun sendPaginationRequest(position: Int) {
        if (!Constants.internetConnectionAvailable(requireContext())) {
            Constants.showNoInternetAvailableDialog(
                requireContext(),
                resources.getString(R.string.Opps_text),
                resources.getString(R.string.no_internet_connection)
            )
            return
        }
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE) {
            if (!isRequestInProgress) {
                // pageNumber is raised before the request. A failed request leaves it raised, and
                // the next full-page check decides whether to try again.
                pageNumber++
                getCareGiversList(true,pageSize)
            }
        }
    }

    /**
     * Opens MapsMarkerActivity on the caregiver's stored location with map taps turned off. Rows
     * with an empty location do nothing. reLoadPage is cleared first so returning does not reload
     * the list.
     */
    private val addressBtnClick: AddressClickListener = object : AddressClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (!Constants.internetConnectionAvailable(requireContext())) {
                Constants.showNoInternetAvailableDialog(
                    requireContext(),
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
                return
            }
            if (careGiversList!!.size == 0 || careGiversList!![position].mapLocation
                    .isEmpty()
            ) return
            reLoadPage = false
            val mapLocation = careGiversList!![position].mapLocation
            // Expects "latitude,longitude": for "12.5,77.6" the first part goes to
            // addressOfLatitude and the second to addressOfLongitude.
            val separatedMapLocation = mapLocation.split(",").toTypedArray()
            val mapsMarkerActivityIntent = Intent(
                requireContext(),
                MapsMarkerActivity::class.java
            )
            val bundle = Bundle()
            bundle.putDouble("addressOfLongitude", separatedMapLocation[1].toDouble())
            bundle.putDouble("addressOfLatitude", separatedMapLocation[0].toDouble())
            bundle.putBoolean("disableMapClick", true)
            mapsMarkerActivityIntent.putExtras(bundle)
            startActivityForResult(
                mapsMarkerActivityIntent,
                0
            )
        }
    }

    /**
     * ACTION_DIAL only fills the number into the dialer; the user still places the call.
     * reLoadPage is cleared so the list is kept on return.
     */
    private val contactBtnClick: ContactClickListener = object : ContactClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (!Constants.internetConnectionAvailable(requireContext())) {
                Constants.showNoInternetAvailableDialog(
                    requireContext(),
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
                return
            }
            if (careGiversList!!.size == 0 || careGiversList!![position].mobileNo
                    .isEmpty()
            ) return
            reLoadPage = false
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + careGiversList!![position].mobileNo + "")
            startActivity(intent)
        }
    }

    /**
     * Opens the editor for an existing caregiver by putting its ID in Constants.tempUserId.
     * reLoadPage stays true here, so coming back reloads page one.
     */
    private val profileBtnClick: ProfileClickListener = object : ProfileClickListener {
        override fun onItemClick(position: Int, v: View?) {
            if (!Constants.internetConnectionAvailable(requireContext())) {
                Constants.showNoInternetAvailableDialog(
                    requireContext(),
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
                return
            }
            if (careGiversList!!.size == 0 || careGiversList!![position].caregiverID
                    .isEmpty()
            ) return
            Constants.tempUserId = careGiversList!![position].caregiverID
            loadFragment(AddNewCandidateFragment())
        }
    }

    /**
     * Replaces the dashboard container and adds the change to the back stack, so Back returns to
     * this list and onResume runs again.
     */
    private fun loadFragment(fragment: Fragment) {
        if (!Constants.internetConnectionAvailable(requireContext())) {
            Constants.showNoInternetAvailableDialog(
                requireContext(),
                resources.getString(R.string.info),
                resources.getString(R.string.no_internet_connection)
            )
            return
        }
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader2, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Unregistering is wrapped because unregisterReceiver throws IllegalArgumentException when the
     * receiver is not currently registered.
     */
    override fun onPause() {
        super.onPause()
        if (this::progressDialog.isInitialized) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
        try {
            requireActivity().unregisterReceiver(onrefresh)
        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * On a refresh broadcast it disables the home button until a list or profile callback turns it
     * back on, then runs the onResume logic again. If reLoadPage is false, that pass only resets
     * the flag.
     */
    internal var onrefresh: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                requireActivity().findViewById<FloatingActionButton>(R.id.home_option).isEnabled = false
                // onResume registers the receiver again, so it is unregistered first.
                requireActivity().unregisterReceiver(this)
                onResume()
            }
        }
    }

    /**
     * The dialog is a lateinit local so the button lambdas below can refer to it before it is
     * assigned.
     */
    fun showUserDetailsUpdateDialog() {
        lateinit var showAlertDialog: SweetAlertDialog
        showAlertDialog = Constants.sweetAlertDialog(
            requireContext(),
            resources.getString(R.string.Opps_text),
            resources.getString(R.string.update_profile),
            SweetAlertDialog.WARNING_TYPE
        )
        // Only the "Institutional Caregiver" user type gets the profile update screen, with the
        // dashboard chrome hidden. That replacement is not added to the back stack. For any other
        // type, confirming just closes the dialog.
        showAlertDialog.setConfirmButton("Update") { // Dismiss the dialog & open the profile update screen
            showAlertDialog.dismiss()
            if (Constants.internetConnectionAvailable(requireContext())) {
                when {
                    Constants.userTypeName == "Institutional Caregiver" -> {
                        requireActivity().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = GONE
                        requireActivity().findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = GONE
                        requireActivity().findViewById<BottomAppBar>(R.id.bar).visibility = GONE
                        requireActivity().findViewById<FloatingActionButton>(R.id.home_option).hide()
                        val transaction = requireActivity().supportFragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.frameloader2,
                            UpdateInstitutionCaregiver_ProfileFragment()
                        )
                        transaction.commit()
                    }
                }
            } else {
                Constants.showNoInternetAvailableDialog(
                    requireContext(),
                    resources.getString(R.string.info),
                    resources.getString(R.string.no_internet_connection)
                )
            }
        }
        showAlertDialog.setCancelButton(
            "Cancel"
        ) { // Dismiss the dialog
            showAlertDialog.dismiss()
        }
        showAlertDialog.show()
        // Both buttons are tinted after show().
        val btnPositive = showAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btnPositive.setBackgroundColor(requireContext().resources.getColor(R.color.colorPrimaryDark))
        val btnNegative = showAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btnNegative.setBackgroundColor(requireContext().resources.getColor(R.color.colorPrimaryDark))
    }

}
