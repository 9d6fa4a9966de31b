/*
 * Drives the patient or senior citizen home screen. Each time the fragment resumes, it re-shows
 * the host activity's dashboard chrome, registers a refresh receiver and fires three Retrofit
 * calls for the user profile, service categories and subscribed care givers. One shared progress
 * dialog covers the three calls: each success bumps loadCount and the third one closes it, while
 * any failure closes it at once. The profile response sets Constants.isRegistered and
 * selectedLangDetail, which a later category tap reads to choose between the profile update dialog
 * and opening ServiceCategoryDetailActivity. Categories fill a RecyclerView and subscriptions a
 * paged ViewPager, each with a placeholder view when there is nothing to show.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.example.helpinghand.R
import com.example.helpinghand.adapters.PatientOrSeniorDashboardPagerAdapter
import com.example.helpinghand.loginRegistration.UpdateSeniorCitizens_PatientProfileFragment
import com.example.helpinghand.models.User
import com.example.helpinghand.patientOrSeniorCitizen.adapter.ServiceCategoryRecyclerAdapter
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileLanguageProficiencyList
import com.example.helpinghand.retrofit.model.GetUserProfileRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.SubscriptionRequest
import com.example.helpinghand.retrofit.model.SubscriptionResponse
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.RecyclerItemClickListener
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import de.hdodenhof.circleimageview.CircleImageView

import java.net.SocketTimeoutException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatientOrSeniorCitizenDashboardFragment : Fragment() {

    /**
     * Created in onCreateView, which always runs before onResume, so initNetworkCalls and the
     * callbacks can use it; shown by initNetworkCalls and dismissed by the callbacks.
     */
    lateinit var progressDialog: SweetAlertDialog
    /**
     * Built in onCreateView; every call site uses ?., so while it is null no request is enqueued
     * and no callback runs.
     */
    var apiInterface: APIInterface? = null
    /**
     * Replaced as a whole by each successful category response; the click handler indexes it by
     * adapter position, which lines up because the adapter is built from this same list.
     */
    var serviceCategoryList: ArrayList<GetServiceCategoryResponse.ServiceCategory> = ArrayList()
    /**
     * Filled from the subscription response and handed to the pager adapter; its size becomes
     * NUM_PAGES.
     */
    var subscribedCareGiversList: ArrayList<SubscriptionResponse.SubscribedCareGives> = ArrayList()
    /**
     * Set from the profile response's language list and forwarded to the detail screen under the
     * "selectedLang" extra; it stays empty until a profile response succeeds.
     */
    var selectedLangDetail: ArrayList<GetUserProfileLanguageProficiencyList> = ArrayList()

    /**
     * Counts responses in the current batch. It goes back to 0 once it reaches webServiceCount and
     * when a batch starts, so the next batch counts from 0 again even after a failure.
     */
    var loadCount = 0
    var isFailed = false
    /**
     * Number of successful responses that make up one batch, matching the three requests issued by
     * initNetworkCalls.
     */
    var webServiceCount = 3

    companion object {
        /**
         * Companion fields are shared by every instance of this fragment and outlive any single
         * view, so a recreated fragment starts with the previous page count and position.
         */
        private var NUM_PAGES = 0
        private var currentPage = 0
    }

    /**
     * Listens for the action built from the package name plus "com.refreshHomeScreen"; registered
     * in onResume and unregistered in onPause, so a broadcast reloads the dashboard without
     * waiting for a lifecycle change.
     */
    internal var onrefresh: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            // To refresh the Dashboard Fragment
            if (intent != null){
                // Calling onResume directly registers the receiver again and starts all three
                // network calls again, so the receiver is unregistered first.
                activity!!.unregisterReceiver(this)
                onResume()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Clears the activity title while the dashboard is shown.
        activity?.setTitle("")

        val view = inflater.inflate(R.layout.fragment_patient_or_senior_citizen, container, false)

        // Built once per view from the shared helper with the loading text and reused for every
        // batch of calls.
        progressDialog =
            Constants.progressDialog(
                context!!,
                getString(R.string.loading_text)
            )

        apiInterface = APIClient.getClient().create(APIInterface::class.java)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //This event is triggered when user touched anywhere on the dashboard screen. Used to hide the popup menus if visible
        requireView().findViewById<ConstraintLayout>(R.id.dashBoardFragmentConstraintLayout).setOnClickListener {
            //This event is triggered when user touched anywhere on the dashboard screen. Used to hide the popup menus if visible
            activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            activity!!.findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
        }

        // Listener to act on selecting the item from Service category.
        val linearLayoutManager = LinearLayoutManager(context)

        // The layout manager lists the categories vertically; the same RecyclerView gets the touch
        // listener below.
        requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView)?.layoutManager = linearLayoutManager
        // The touch listener reports taps by adapter position, which is the index used into
        // serviceCategoryList.
        requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).addOnItemTouchListener(RecyclerItemClickListener(context, requireView().findViewById(R.id.servicesRecyclerView), object : RecyclerItemClickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // isRegistered is written by the profile response, so a tap before that response
                // arrives acts on whatever value the flag held before.
                if (!Constants.isRegistered) {
                    println("userTypeIs ${Constants.userTypeName}")
                    if (Constants.internetConnectionAvailable(context!!)){
                        showUserDetailsUpdateDialog()
                    }else{
                        Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
                    }
                }else{
                    navigateToServiceCategoryDetailFragment(position)
                }
            }

            override fun onItemLongClick(view: View, position: Int) {

            }
        }))

        //handling device's back button
        view.isFocusableInTouchMode = true
        // The root view must be focusable in touch mode and hold focus, or key events, including
        // Back, never reach its key listener.
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back clears the whole fragment back stack, then finishes this activity
                    // together with the activities below it that share its affinity. Returning
                    // true consumes the key so no other back handling runs.
                    fragmentManager!!.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    activity!!.finishAffinity();
                    return true;
                }
                return false
            }
        })

        // Opening the healthcare info dialog needs a connection; without one, only the no-internet
        // dialog is shown.
        requireView().findViewById<ImageView>(R.id.showHCInfoSeniorCitizen).setOnClickListener {
            if (Constants.internetConnectionAvailable(context!!)) {
                // The flag is set before showing, so repeated taps open no second dialog until the
                // flag is cleared again.
                if (!Constants.isHCInfoPopupOpened) {
                    Constants.isHCInfoPopupOpened = true
                    Constants.showHCInfoDialog(context!!)
                }
            }else{
                Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
            }
        }
    }

    /**
     * Runs on every resume and on every refresh broadcast, so the three requests repeat each time
     * the dashboard comes back to the front.
     */
    override fun onResume() {
        super.onResume()

        // Restores the host activity's dashboard layout, bottom bar and home button, which
        // showUserDetailsUpdateDialog hides before swapping in the profile update fragment.
        activity!!.findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.VISIBLE
        activity!!.findViewById<BottomAppBar>(R.id.bar).visibility = View.VISIBLE
        activity!!.findViewById<FloatingActionButton>(R.id.home_option).show()

        // Registered here and unregistered in onPause, so the receiver only fires while the
        // dashboard is in the foreground.
        activity!!.registerReceiver(
            onrefresh,
            IntentFilter(activity!!.packageName + "com.refreshHomeScreen")
        )
        initNetworkCalls()
    }

    /**
     * Issues the three requests together; their responses can arrive in any order, and only the
     * count of successes, not which call finished, decides when the dialog closes.
     */
    private fun initNetworkCalls() {

        if (Constants.internetConnectionAvailable(context!!)) {
            loadCount = 0
            progressDialog.show()
            // Fetching User Profile data from API
            getUserProfileDetails()

            // Fetching Service category data from API
            getServiceCategory()

            // Fetching subscribed care givers
            getSubscribedCareGivers()

        } else {
            // Offline, no request is made and no progress dialog appears, so the screen keeps
            // whatever the last batch bound.
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Requests the categories for the active user's ID and binds them to the recycler list, or
     * shows the no-categories text when the list is empty or the status is not a success.
     */
    private fun getServiceCategory() {

        val call: Call<GetServiceCategoryResponse>? =
            apiInterface?.getServiceCategory(GetUserDocumentsRequest(User.getActiveUser(context!!).userID.toString()))

        call?.enqueue(object : Callback<GetServiceCategoryResponse> {
            override fun onResponse(
                call: Call<GetServiceCategoryResponse>,
                response: Response<GetServiceCategoryResponse>
            ) {
                // Counted before the isAdded check, so the shared dialog still closes when the
                // fragment has been detached. Example: profile and subscriptions already answered
                // and loadCount is 2; this response makes it 3, which equals webServiceCount, so
                // the counter resets to 0 and the dialog is dismissed.
                loadCount += 1

                if (loadCount == webServiceCount) {
                    loadCount = 0
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
                // Once detached, requireView and getString can no longer be used, so the rest of
                // the callback is skipped.
                if (!isAdded) return

                // A response that Constants.analyseResponse rejects shows a generic fetch error
                // and leaves the list as it was.
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(
                        activity!!,
                        getString(R.string.server_error_header),
                        resources.getString(R.string.failed_to_fetch_data)
                    )
                    return
                }

                val responseBody = response.body()

                try {
                    var categoryRecyclerAdapter: ServiceCategoryRecyclerAdapter?

                    if ((responseBody?.statusCode.equals(
                            Constants.statusCodeS001,
                            false
                        ))
                    ) {
                        // Reached only when statusCode equals statusCodeS001 case-sensitively; a
                        // null body or null status goes to the else branch. The explore heading is
                        // shown for any success, even one with zero categories.
                        serviceCategoryList = responseBody?.serviceCategories!!
                        requireView().findViewById<TextView>(R.id.explore_textview).visibility = View.VISIBLE

                        // An empty list hides the recycler and shows the no-categories text
                        // instead of leaving a blank area.
                        if (serviceCategoryList.size != 0) {

                            requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.noCatgioriesTextView).visibility =
                                View.GONE
                            categoryRecyclerAdapter =
                                context?.let {
                                    ServiceCategoryRecyclerAdapter(
                                        it,
                                        R.layout.service_category_list_row,
                                        serviceCategoryList
                                    )
                                }

                            requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView)?.adapter =
                                categoryRecyclerAdapter

                        } else {
                            requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).visibility =
                                View.GONE
                            requireView().findViewById<TextView>(R.id.noCatgioriesTextView).visibility =
                                View.VISIBLE

                        }
                    } else {
                        // A non-success status shows the placeholder plus the server's message
                        // text.
                        requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.noCatgioriesTextView).visibility =
                            View.VISIBLE
                        Constants.showErrorDialog(
                            context!!,
                            getString(R.string.server_error_header),
                            responseBody!!.message.toString()
                        )
                    }
                } catch (e: Exception) {
                    // Any exception thrown while binding, such as a failed !! on the body, is only
                    // logged, so the views keep their previous state.
                    e.printStackTrace()
                }
            }

            // Failures do not touch loadCount; they close the dialog at once, even while other
            // calls are still pending.
            override fun onFailure(call: Call<GetServiceCategoryResponse>, t: Throwable) {

                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return

                // Only a timeout switches the view to the placeholder; other failures show an
                // error dialog and leave the list as it was.
                if (t is SocketTimeoutException) {

                    requireView().findViewById<TextView>(R.id.explore_textview).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.servicesRecyclerView).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.noCatgioriesTextView).visibility =
                        View.VISIBLE
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.connection_time_out)
                    )
                } else {

                    Constants.showErrorDialog(
                        activity!!,
                        getString(R.string.server_error_header),
                        resources.getString(R.string.failed_to_fetch_data)
                    )
                }
            }
        })
    }

    /**
     * Requests the active user's profile, copies its photo path, birth date and first name into
     * the stored user, decides Constants.isRegistered and refreshes the header through
     * bindUserData.
     */
    private fun getUserProfileDetails() {

        val call: Call<GetUserProfileResponse>? =
            apiInterface?.getUserProfile(GetUserProfileRequest(User.getActiveUser(context!!).userID.toString()))

        call?.enqueue(object : Callback<GetUserProfileResponse?> {
            override fun onResponse(
                call: Call<GetUserProfileResponse?>,
                response: Response<GetUserProfileResponse?>?
            ) {
                // Same counting rule as the other two callbacks: whichever of the three successes
                // comes third closes the dialog.
                loadCount += 1

                if (loadCount == webServiceCount) {
                    loadCount = 0
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
                if (!isAdded) return

                if (!Constants.analyseResponse(response!!)) {

                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )

                    return
                }

                val responseBody = response.body()
                // Stored before the status check, so even a non-success response replaces the
                // language list passed on to the detail screen.
                selectedLangDetail = responseBody!!.languageProficiencyList!!

                try {
                    // Cleared first so that only this response can set the flag; a list with no
                    // photo path leaves the user unregistered, and category taps then open the
                    // update dialog.
                    Constants.isRegistered = false
                    val activity: Activity? = activity
                    val loggedInUser = User.getActiveUser(activity!!)
                    if ((responseBody.statusCode.equals(
                            Constants.statusCodeS001,
                            false
                        ))) {

                        if (responseBody.list!!.size != 0) {

                            // Every entry overwrites the same user fields and is saved and bound
                            // in turn, so the last entry wins. Example: with two entries where the
                            // first has a photo and the second has none, isRegistered ends true
                            // but profilePicPath ends as the empty string from the second.
                            for (i in responseBody.list!!.indices) {
                                // A null photo path is stored as an empty string, which
                                // bindUserData treats as no picture.
                                loggedInUser.profilePicPath = responseBody.list!![i].photoPath ?: ""

                                // Setting the flag value. It is used for identifying whether a patient (or) senior citizen has completed registration process from here onwards.
                                if (responseBody.list!![i].photoPath != null) {
                                    Constants.isRegistered = true
                                }

                                // A null birth date or first name throws here; the catch below
                                // only logs it, so this entry and any later ones are not saved.
                                loggedInUser.dateOfBirth = responseBody.list!![i].dateOfBirth!!
                                loggedInUser.firstName = responseBody.list!![i].firstName!!

                                loggedInUser.saveUser(activity)
                                bindUserData()
                            }

                        } else {
                            // With no entries, the header uses Constants.userName, and this change
                            // is not saved.
                            loggedInUser.firstName = Constants.userName
                            bindUserData()
                        }

                    } else {
                        // A non-success status still rebinds the header from the stored user
                        // before showing the server message.
                        bindUserData()
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.Opps_text),
                            responseBody.message.toString()
                        )
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }

            // A failure leaves isRegistered and selectedLangDetail as the earlier batch left them.
            override fun onFailure(call: Call<GetUserProfileResponse?>, t: Throwable) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return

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
                        resources.getString(R.string.failed_to_fetch_data)
                    )
                }
            }
        })
    }

    /**
     * Requests the care givers the active user is subscribed to and shows them in the pager, or
     * shows the no-care-givers card and the healthcare info dialog when there are none.
     */
    private fun getSubscribedCareGivers() {

        val call: Call<SubscriptionResponse>? =
            apiInterface?.GetSubscription(SubscriptionRequest(User.getActiveUser(activity!!).userID.toString()))

        call?.enqueue(object : Callback<SubscriptionResponse> {
            override fun onResponse(
                call: Call<SubscriptionResponse>,
                response: Response<SubscriptionResponse>
            ) {
                loadCount += 1;

                if (loadCount == webServiceCount) {
                    loadCount = 0;
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
                if (!isAdded) return

                // A rejected response shows an error but leaves the pager and card as they were.
                if (!Constants.analyseResponse(response)) {
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.server_not_responding)
                    )

                    return
                }

                try {
                    val responseBody = response.body()
                    if ((responseBody?.statusCode.equals(
                            Constants.statusCodeS001,
                            false
                        ))
                    ) {

                        // Replaces the list on success; a null list throws here and is only
                        // logged, leaving the previous views.
                        subscribedCareGiversList = responseBody!!.subscribedCareGivesList!!

                        // Show subscribed care individuals
                        if (subscribedCareGiversList.size > 0) {
                            // The pager and indicator are made visible first; initPager then
                            // decides the indicator's final visibility from the page count.
                            showSubscribedCareGivers()

                            // Initialize Pager
                            initPager()
                        } else {
                            hideSubscribedCareGivers()
                        }
                    } else {
                        // A non-success status is handled the same way as an empty list.
                        hideSubscribedCareGivers()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {

                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                if (!isAdded) return

                if (t is SocketTimeoutException) {

                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.Opps_text),
                        resources.getString(R.string.connection_time_out)
                    )

                    // Only a timeout shows the empty state; other failures keep whatever the pager
                    // showed before.
                    hideSubscribedCareGivers()
                } else {

                    Constants.showErrorDialog(
                        activity!!,
                        getString(R.string.server_error_header),
                        resources.getString(R.string.failed_to_fetch_data)
                    )
                }
            }
        })
    }

    private fun showSubscribedCareGivers() {

        requireView().findViewById<ViewPager>(R.id.viewPager).visibility = View.VISIBLE
        requireView().findViewById<TabLayout>(R.id.indicator).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.noCareGiversTextView).visibility = View.GONE

    }

    /**
     * Used for an empty list, a non-success status and a timeout.
     */
    private fun hideSubscribedCareGivers() {
        requireView().findViewById<ViewPager>(R.id.viewPager).visibility = View.GONE
        requireView().findViewById<TabLayout>(R.id.indicator).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.noCareGiversTextView).visibility = View.VISIBLE

        //Show dialog popup stating Healthcare information
        if (!Constants.isHCInfoPopupShown) {
            // Shown only while Constants.isHCInfoPopupShown is false; this method reads that flag
            // but never sets it.
            Constants.showHCInfoDialog(context!!)
        }
    }

    // Initialize Pager
    private fun initPager() {

        // Linked before the adapter is set; autoRefresh true makes the dots update when the
        // adapter is assigned below.
        requireView().findViewById<TabLayout>(R.id.indicator).setupWithViewPager(requireView().findViewById(R.id.viewPager), true)
        // Padding of 60 px on both sides with clipping off lets the previous and next cards show
        // at the edges, with 20 px between pages.
        requireView().findViewById<ViewPager>(R.id.viewPager).clipToPadding = false
        requireView().findViewById<ViewPager>(R.id.viewPager).setPadding(60, 0, 60, 0)
        requireView().findViewById<ViewPager>(R.id.viewPager).pageMargin = 20
        // The adapter stays null if the fragment has no activity.
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter =
            activity?.let {
                PatientOrSeniorDashboardPagerAdapter(
                    it,
                    subscribedCareGiversList
                )
            }

        // Page count used by the indicator check below and by the pager runnable.
        NUM_PAGES = subscribedCareGiversList.size

        // Moves the pager to the next page, wrapping around after the last one; never scheduled
        val update = Runnable {

            // Example: with three care givers the runnable shows pages 0, 1 and 2, then finds
            // currentPage equal to 3, resets it and starts again at 0.
            if (currentPage == NUM_PAGES) {
                currentPage = 0
            }
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(currentPage++, true)
        }

        // A single page gets no dots; INVISIBLE rather than GONE keeps the layout space.
        if (NUM_PAGES > 1) {
            requireView().findViewById<TabLayout>(R.id.indicator).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TabLayout>(R.id.indicator).visibility = View.INVISIBLE
        }
    }

    /**
     * Fills the header from the stored user: a greeting with the first name, plus the profile
     * picture or a default icon when no path is stored.
     */
    private fun bindUserData() {
        requireView().findViewById<CircleImageView>(R.id.profileImage).visibility = View.VISIBLE

        val loggedInUser = User.getActiveUser(context!!)

        // The greeting is a fixed English prefix joined to firstName, which comes either from the
        // profile response or from Constants.userName.
        requireView().findViewById<TextView>(R.id.welcomeTextView)!!.text = "Welcome " + loggedInUser.firstName

        if (loggedInUser.profilePicPath.isNotEmpty()){
            if (!loggedInUser.profilePicPath.contains("http://") && !loggedInUser.profilePicPath.contains("https://")){
                loggedInUser.profilePicPath = Constants.LMS_REPOSITORY_URL + loggedInUser.profilePicPath
            }

            // Glide centre-crops the image and falls back to the default user icon if loading
            // fails.
            Glide.with(context!!)
                .load(loggedInUser.profilePicPath)
                .error(R.drawable.ic_user_pic)
                .centerCrop()
                .into(requireView().findViewById<CircleImageView>(R.id.profileImage))
        }else {
            // With no path, the icon is set as the view background rather than as its image.
            requireView().findViewById<CircleImageView>(R.id.profileImage).setBackgroundResource(R.drawable.ic_user_pic)
        }
    }

    /**
     * Opens ServiceCategoryDetailActivity for the tapped category, passing the category and the
     * profile language list as extras; offline, it only shows the no-internet dialog.
     */
    private fun navigateToServiceCategoryDetailFragment(position: Int) {
        if (Constants.internetConnectionAvailable(context!!)){
            val serviceCategoryDetailActivity = Intent(context, ServiceCategoryDetailActivity::class.java)
            serviceCategoryDetailActivity.putExtra(
                "ServiceCategory",
                serviceCategoryList[position]
            )
            // The list goes through as a parcelable extra; it is empty if no profile response has
            // set it yet.
            serviceCategoryDetailActivity.putParcelableArrayListExtra(
                "selectedLang",
                selectedLangDetail
            )
            startActivity(serviceCategoryDetailActivity)
        }else{
            Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered; the catch keeps that from
     * crashing onPause.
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
     * WebViewClient that keeps link navigation inside the same WebView and reloads a page that
     * finishes with an empty title.
     */
    class myWebClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Loading the URL here and returning true keeps the navigation in this WebView instead of
         * handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                view.loadUrl(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            //If the web page does not load the first time. The web page will load. Hence calling teh web view load method again with the Url
            if (view.title.isEmpty()) {
                view.loadUrl(url)
            }
        }

        /**
         * Only passes the error on to the default handling.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    // Shows a dialog asking the user to update the profile.
    // 'Update' opens the profile update screen for senior citizens and patients.
    // 'Cancel' just dismisses the dialog.
    fun showUserDetailsUpdateDialog() {

        //Creating SweetAlertDialog
        val sweetAlertDialog = Constants.sweetAlertDialog(
            context!!,
            resources.getString(R.string.Opps_text),
            resources.getString(R.string.update_profile),
            SweetAlertDialog.WARNING_TYPE
        )

        // After dismissing, the update screen opens only when online and only for the "Senior
        // Citizen" or "Patient" user types; for any other type, the button just closes the dialog.
        sweetAlertDialog.setConfirmButton("Update",
            SweetAlertDialog.OnSweetClickListener {
                sweetAlertDialog.dismiss()

                if (Constants.internetConnectionAvailable(context!!)){

                    if (Constants.userTypeName == "Senior Citizen" || Constants.userTypeName == "Patient") {

                        // Hides the popup panel and the dashboard chrome so the update fragment
                        // fills the screen; onResume makes them visible again when this dashboard
                        // resumes.
                        activity!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                        activity!!.findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.GONE
                        activity!!.findViewById<BottomAppBar>(R.id.bar).visibility = View.GONE
                        activity!!.findViewById<FloatingActionButton>(R.id.home_option).hide()
                        // The update fragment replaces the content of frameloader2, and the
                        // transaction is not added to the back stack.
                        val fragmentTransactionUpdateSeniorCitizens_PatientProfileFragment = activity!!.supportFragmentManager.beginTransaction()
                        fragmentTransactionUpdateSeniorCitizens_PatientProfileFragment.replace(
                            R.id.frameloader2,
                            UpdateSeniorCitizens_PatientProfileFragment()
                        )
                        fragmentTransactionUpdateSeniorCitizens_PatientProfileFragment.commit()

                    }
                }else{
                    Constants.showNoInternetAvailableDialog(context!!, resources.getString(R.string.info), resources.getString(R.string.no_internet_connection))
                }
            })

        sweetAlertDialog.setCancelButton("Cancel",
                SweetAlertDialog.OnSweetClickListener {
                    sweetAlertDialog.dismiss()
                })

        sweetAlertDialog.show()

        // The buttons are looked up after show() because the dialog builds its views when it is
        // first shown; both get the primary dark colour.
        val btnPositive = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
        val btnNegative = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CANCEL)

        btnPositive.setBackgroundColor(context?.resources!!.getColor(R.color.colorPrimaryDark))
        btnNegative.setBackgroundColor(context?.resources!!.getColor(R.color.colorPrimaryDark))
    }
}
