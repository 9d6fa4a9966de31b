/*
 * Hosts a role-specific dashboard fragment in frameloader2 and runs the bottom bar and popup menus
 * around it. At start the dashboard code comes from the intent extra "fragToBeLoaded", which is
 * also saved to shared preferences. A launch without extras reads that saved code back, with "3"
 * as the default. Each icon handler closes or toggles the two popups (logout_and_profile and
 * payment_and_contact) and restyles the bar: the tapped icon gets menubackground and a white tint,
 * and the rest get a white background and text_color. The profile entry hides
 * dashboard_customlayout and opens an edit-profile fragment chosen by Constants.userTypeName, and
 * onBackPressed undoes this by showing the layout again and reloading the matching dashboard.
 */
package com.example.helpinghand.loginRegistration

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.content.ClipboardManager

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R
import com.example.helpinghand.dashboardFragments.AddNewCandidateFragment
import com.example.helpinghand.dashboardFragments.AddNewPatientFragment
import com.example.helpinghand.dashboardFragments.HospitalsOldageHomeFragment
import com.example.helpinghand.dashboardFragments.IndividualCaregiverFragment
import com.example.helpinghand.dashboardFragments.InstitutionCaregiverFragment
import com.example.helpinghand.models.User
import com.example.helpinghand.patientOrSeniorCitizen.PatientOrSeniorCitizenDashboardFragment
import com.example.helpinghand.retrofit.model.SelectedServiceList
import com.example.helpinghand.storage.Storage1
import com.example.helpinghand.utils.Constants
import com.example.retrofitapplication.APIInterface
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The shown handlers call Constants.internetConnectionAvailable before most navigation, and home,
 * payment and contact share one click-debounce timestamp.
 */
class DashboardActivity : AppCompatActivity() {

    /**
     * Assigned at the top of onCreate before any listener is set, and read by those listeners
     * later, so nothing may use it before that assignment.
     */
    lateinit var context: Context
    /**
     * Created only when the launching intent has extras; it stays null on the launch path that
     * restores the saved dashboard code.
     */
    var sharedPref: SharedPreferences.Editor? = null


    internal var serviceList: ArrayList<SelectedServiceList> = ArrayList()
    lateinit var progressDialog: SweetAlertDialog


    /**
     * Shared by the home (500 ms) and payment/contact (1000 ms) handlers, so a tap on one can
     * suppress a tap on another. For example, home at 10000 ms then payment at 10700 ms gives 700
     * < 1000, and the payment tap is ignored.
     */
    private var mLastClickTime: Int = 0

    var apiInterface: APIInterface? = null
    /**
     * Dashboard code taken from the intent extra; navigateFragment maps "1" to "7" onto a
     * fragment.
     */
    var fragToBeLoaded: String? = null

    /**
     * setContentView must run first, because every findViewById and listener below needs the
     * inflated activity_user_dashboard layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_dashboard)
        context = this@DashboardActivity

        // Built once with the loading string so it can be reused without being recreated.
        progressDialog =
            Constants.progressDialog(context, resources.getString(R.string.loading_text))
        Constants.setStatusBarColor(this)
        // Marks the active user as logged in; the logout handler below sets the same flag back to
        // false.
        User.getActiveUser(context).isLoggedIn = true

        val bundle = intent.extras

        // With extras, the requested dashboard is saved under "fragToBeLoaded" together with the
        // isFlashScreenCalled flag. A later launch without extras (the else branch) then restores
        // the same dashboard.
        if (bundle != null) {
            fragToBeLoaded = bundle.getString("fragToBeLoaded")
            sharedPref = getSharedPreferences(
                Constants.homeCareSharedPreference,
                Context.MODE_PRIVATE
            ).edit()
            sharedPref?.putBoolean(Constants.isFlashScreenCalled, true)
            sharedPref?.putString("fragToBeLoaded", fragToBeLoaded)
            // commit() writes the edits synchronously, so the stored code is on disk before
            // navigation starts.
            sharedPref?.commit()
            sharedPref?.apply()

            // A bundle without the "fragToBeLoaded" key gives null here, and navigateFragment then
            // loads no fragment.
            navigateFragment(fragToBeLoaded)
        } else {
            // Falls back to "3", which loads HospitalsOldageHomeFragment when no code was ever
            // saved.
            val storedFragToBeLoaded =
                getSharedPreferences(
                    Constants.homeCareSharedPreference,
                    Context.MODE_PRIVATE
                ).getString("fragToBeLoaded", "3")
            navigateFragment(storedFragToBeLoaded)
        }

        // Gives the home button its selected look at start, the same look its own click handler
        // restores.
        findViewById<FloatingActionButton>(R.id.home_option)
            .setBackgroundResource(R.drawable.ic_homemenu_icon)
        val currentapiVersion = Build.VERSION.SDK_INT
        val homeButton = findViewById<FloatingActionButton>(R.id.home_option)
        homeButton.backgroundTintList = context.resources.getColorStateList(R.color.floating_buttonColor)

        // Context.getColor(int) exists only from API 23 (M), so older devices skip the tint and
        // keep the icon's default color.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                this.getColor(
                    R.color.whiteColor
                )
            )
        }

        // A tap on the root layout closes both popups, so clicking outside a popup dismisses it.
        findViewById<ConstraintLayout>(R.id.constraintLayoutUserDashBoardActivity).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility =
                        View.GONE
                    // Paired with every popup close in this class; the handlers that close panels
                    // all make this call.
                    Storage1.setIsNotClicked(true)
                }
            })

        // Toggles the payment/contact popup and always closes the profile one when opening, so at
        // most one popup is visible at a time.
        findViewById<ImageView>(R.id.menu_option).setOnClickListener(View.OnClickListener {
            if (findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            }
            // Marks the menu icon as selected; the lines after it return home, search,
            // notification and profile to their unselected look.
            findViewById<ImageView>(R.id.menu_option).setBackgroundResource(R.drawable.menubackground)
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    this.getColor(
                        R.color.whiteColor
                    )
                )
            }
            // The home button switches from its floating_buttonColor tint to plain white when
            // another icon is selected.
            findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.whiteColor))

            findViewById<ImageView>(R.id.search_option).setBackgroundResource(R.drawable.whitebackground)

            findViewById<ImageView>(R.id.notification_option).setBackgroundResource(R.drawable.whitebackground)
            findViewById<ImageView>(R.id.profile_option).setBackgroundResource(R.drawable.whitebackground)

            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
                findViewById<ImageView>(R.id.search_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
                findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
                findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
            }
        })

        // Repeats the home button's selected styling once all earlier setup has run, so the bar
        // starts with home highlighted.
        findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.floating_buttonColor)
        findViewById<FloatingActionButton>(R.id.home_option)
            .setBackgroundResource(R.drawable.ic_homemenu_icon)
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                this.getColor(
                    R.color.whiteColor
                )
            )
        }
        findViewById<FloatingActionButton>(R.id.home_option).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                // Debounce: a second tap within 500 ms of the last recorded tap (from this or the
                // payment/contact handlers) is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()

                // When offline, only the dialog is shown; the popups and icon styling stay as they
                // were because of the early return.
                if (!Constants.internetConnectionAvailable(context)) {
                    Constants.showNoInternetAvailableDialog(
                        context,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                    return
                } else {
                    // The action is the package name joined directly to "com.refreshHomeScreen"
                    // with no separator, for example
                    // "com.example.helpinghandcom.refreshHomeScreen". A receiver must register
                    // exactly that concatenated string to get the refresh.
                    sendBroadcast(
                        Intent(context.packageName + "com.refreshHomeScreen")
                            .putExtra("refreshHomeScreen", true)
                    )
                }

                // Closes both popups and restores the home button's selected look, then resets the
                // four other icons below.
                findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
                Storage1.setIsNotClicked(true)
                findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList =
                    context.resources.getColorStateList(R.color.floating_buttonColor)
                findViewById<FloatingActionButton>(R.id.home_option)
                    .setBackgroundResource(R.drawable.ic_homemenu_icon)
                if (currentapiVersion >= Build.VERSION_CODES.M) {
                    findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                        this@DashboardActivity.getColor(
                            R.color.whiteColor
                        )
                    )
                }


                findViewById<ImageView>(R.id.menu_option).setBackgroundResource(R.drawable.whitebackground)

                findViewById<ImageView>(R.id.notification_option).setBackgroundResource(R.drawable.whitebackground)
                findViewById<ImageView>(R.id.profile_option).setBackgroundResource(R.drawable.whitebackground)
                findViewById<ImageView>(R.id.search_option).setBackgroundResource(R.drawable.whitebackground)
                // Puts all four ImageView icons back to text_color, so only the home button looks
                // selected.
                if (currentapiVersion >= Build.VERSION_CODES.M) {
                    findViewById<ImageView>(R.id.search_option).setColorFilter(
                        this@DashboardActivity.getColor(
                            R.color.text_color
                        )
                    )
                    findViewById<ImageView>(R.id.menu_option).setColorFilter(
                        this@DashboardActivity.getColor(
                            R.color.text_color
                        )
                    )

                    findViewById<ImageView>(R.id.notification_option).setColorFilter(
                        this@DashboardActivity.getColor(
                            R.color.text_color
                        )
                    )
                    findViewById<ImageView>(R.id.profile_option).setColorFilter(
                        this@DashboardActivity.getColor(
                            R.color.text_color
                        )
                    )
                }

            }
        })

        // Search has no screen behind it. It closes the popups, highlights its icon and shows a
        // "Coming soon" dialog.
        findViewById<ImageView>(R.id.search_option).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE

            Storage1.setIsNotClicked(true)
            findViewById<ImageView>(R.id.search_option)
                .setBackgroundResource(R.drawable.menubackground)

            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.search_option).setColorFilter(
                    this.getColor(
                        R.color.whiteColor
                    )
                )
            }
            // Un-highlights the home button by replacing its tint with plain white.
            findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.whiteColor))

            findViewById<ImageView>(R.id.menu_option).setBackgroundResource(R.drawable.whitebackground)

            findViewById<ImageView>(R.id.notification_option).setBackgroundResource(R.drawable.whitebackground)
            findViewById<ImageView>(R.id.profile_option).setBackgroundResource(R.drawable.whitebackground)

            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
                findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )

                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
                findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )

            }


            // A fresh dialog is built on every tap; its single neutral OK button dismisses it.
            var dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL, "OK"
            ) { dialog, which -> dialog.dismiss() }

            dialog.show()
            // Called after show(), and still in force for later touches outside the dialog, so
            // only OK or back closes it.
            dialog.setCanceledOnTouchOutside(false)
        }

        // Same "Coming soon" flow as search, but the dialog is shown before the icons are
        // restyled.
        findViewById<ImageView>(R.id.notification_option).setOnClickListener(View.OnClickListener {
            findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
            Storage1.setIsNotClicked(true)
            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL, "OK"
            ) { dialog, which -> dialog.dismiss() }

            dialog.show()
            dialog.setCanceledOnTouchOutside(false)

            findViewById<ImageView>(R.id.notification_option)
                .setBackgroundResource(R.drawable.menubackground)

            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    this.getColor(
                        R.color.whiteColor
                    )
                )
            }
            findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.whiteColor))

            findViewById<ImageView>(R.id.menu_option).setBackgroundResource(R.drawable.whitebackground)

            findViewById<ImageView>(R.id.search_option).setBackgroundResource(R.drawable.whitebackground)
            findViewById<ImageView>(R.id.profile_option).setBackgroundResource(R.drawable.whitebackground)

            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
                findViewById<ImageView>(R.id.search_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )

                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
                findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
            }
        })

        // Toggles the logout/profile popup and closes the payment/contact popup when opening,
        // mirroring the menu handler.
        findViewById<ImageView>(R.id.profile_option).setOnClickListener(View.OnClickListener {

            if (findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility == View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
            }
            // The profile icon stays highlighted after the popup closes; onBackPressed resets it
            // when leaving an edit-profile screen.
            findViewById<ImageView>(R.id.profile_option)
                .setBackgroundResource(R.drawable.menubackground)
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.whiteColor
                    )
                )
            }
            findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.whiteColor))

            findViewById<ImageView>(R.id.search_option).setBackgroundResource(R.drawable.whitebackground)

            findViewById<ImageView>(R.id.notification_option).setBackgroundResource(R.drawable.whitebackground)
            findViewById<ImageView>(R.id.menu_option).setBackgroundResource(R.drawable.whitebackground)

            if (currentapiVersion >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
                findViewById<ImageView>(R.id.search_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )

                findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
                findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    this@DashboardActivity.getColor(
                        R.color.text_color
                    )
                )
            }
        })

        // Opens the edit-profile screen for the current user type. It hides
        // dashboard_customlayout, which onBackPressed shows again when leaving that screen.
        findViewById<TextView>(R.id.profilePage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (!Constants.internetConnectionAvailable(context)) {
                    Constants.showNoInternetAvailableDialog(
                        context,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                    return
                }

                findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
                findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.GONE

                println("userTypeIs " + Constants.userTypeName)

                // Exact, case-sensitive string matches on Constants.userTypeName. A name matching
                // none of these still hides the popups and layout, but loads no fragment.
                if (Constants.userTypeName.equals("Senior Citizen") || Constants.userTypeName
                        .equals("Patient")
                ) {
                    // Senior Citizen and Patient share one profile fragment, just as codes "1" and
                    // "2" share one dashboard.
                    loadFragment(UpdateSeniorCitizens_PatientProfileFragment())
                } else if (Constants.userTypeName.equals("Hospital") || Constants.userTypeName
                        .equals("Oldage Home")
                ) {
                    loadFragment(UpdateHospitals_OldagehomeProfileFragment())
                } else if (Constants.userTypeName.equals("Institutional Caregiver")) {
                    loadFragment(UpdateInstitutionCaregiver_ProfileFragment())
                } else if (Constants.userTypeName.equals("Individual Caregiver")) {
                    loadFragment(UpdateIndividualCaregiver_ProfileFragment())
                } else if (Constants.userTypeName.equals("Volunteer")) {
                    loadFragment(UpdateVolunteerProfileFragment())
                }

            }
        })

        // Logout clears the logged-in flag before leaving, so the login screen sees the user as
        // signed out.
        findViewById<TextView>(R.id.logoutPage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                User.getActiveUser(context).isLoggedIn = false
                // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and
                // removes the activities above it. finish() also removes this activity if it was
                // not above one.
                startActivity(
                    Intent(
                        context, LoginActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                finish()
            }
        })

        findViewById<TextView>(R.id.paymentDialog).setOnClickListener(object :
            android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                // Uses a 1000 ms window on the shared timestamp, so it also blocks a tap that
                // comes right after home or contact.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()
                // The popup closes only when the payment dialog can open. When offline, it stays
                // visible behind the no-internet dialog.
                if (Constants.internetConnectionAvailable(this@DashboardActivity)) {
                    findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
                    Constants.showPaymentInfoDialog(this@DashboardActivity, true)
                } else {
                    Constants.showNoInternetAvailableDialog(
                        context,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                    return
                }
            }
        })

        findViewById<TextView>(R.id.contactDialog).setOnClickListener(object :
            android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                // Same 1000 ms debounce on the shared timestamp as the payment entry.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()
                if (Constants.internetConnectionAvailable(this@DashboardActivity)) {
                    findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
                    // Inflated with a null root because AlertDialog.Builder.setView attaches the
                    // view itself.
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.contact_us_dialog, null)
                    val builder = AlertDialog.Builder(context)
                    builder.setView(view)
                    val dialog = builder.create()
                    dialog.show()
                    // The window is made transparent after show() so the layout's own background
                    // shape is what appears.
                    dialog.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                    // OK closes the contact dialog only when online. When offline, the no-internet
                    // dialog opens on top and the contact dialog stays open.
                    view.findViewById<Button>(R.id.okButtonContactUs).setOnClickListener(object :
                        android.view.View.OnClickListener {
                        override fun onClick(v: android.view.View) {
                            if (Constants.internetConnectionAvailable(this@DashboardActivity)) {
                                dialog.dismiss()
                            } else {
                                Constants.showNoInternetAvailableDialog(
                                    this@DashboardActivity,
                                    context.resources.getString(R.string.info),
                                    context.resources.getString(R.string.no_internet_connection)
                                )
                            }


                        }
                    })

                    // A long press copies the address text to the clipboard and shows a toast.
                    view.findViewById<TextView>(R.id.addressValueTextView).setOnLongClickListener(
                        object : android.view.View.OnLongClickListener {
                            override fun onLongClick(v: android.view.View?): Boolean {
                                val clipboard: ClipboardManager =
                                    context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.text =
                                    view.findViewById<TextView>(R.id.addressValueTextView).text
                                Toast.makeText(
                                    applicationContext,
                                    "Address Copied",
                                    Toast.LENGTH_SHORT
                                ).show()

                                // Returning true consumes the long press, so no click is delivered
                                // afterwards.
                                return true
                            }
                        })
                } else {
                    Constants.showNoInternetAvailableDialog(
                        context,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                    return
                }
            }
        })
    }

    /**
     * Closes both popups whenever the activity returns to the foreground, so none is left open
     * from before.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.payment_and_contact).visibility = View.GONE
    }

    /**
     * Maps the fragment currently shown back to where back should go. Each edit-profile screen
     * reloads its dashboard, the add screens need a connection, and the institution dashboard
     * closes the task.
     */
    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        // Reads the last entry of supportFragmentManager.fragments. It is null when no dashboard
        // was loaded, and back then takes the default behaviour below.
        var currentFragment = fm.fragments.getOrNull(fm.fragments.size - 1)
        // Skip the lifecycle helper fragment and use the one below it
        if (currentFragment.toString().contains("SupportLifecycleFragmentImpl")) {
            // Null as well when the lifecycle helper is the only fragment present.
            currentFragment = fm.fragments.getOrNull(fm.fragments.size - 2)
        }
        println("currentFragment: $currentFragment")
        // Each profile branch shows dashboard_customlayout again (the profilePage handler hid it)
        // and resets the profile icon's highlight before loading the dashboard.
        if (currentFragment is UpdateInstitutionCaregiver_ProfileFragment) {
            findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_option)
                .setBackgroundResource(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
            }

            // Loading replaces the profile fragment in frameloader2; nothing is popped because
            // loadFragment adds no back stack entry.
            loadFragment(InstitutionCaregiverFragment())
        } else if (currentFragment is UpdateSeniorCitizens_PatientProfileFragment) {
            findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_option)
                .setBackgroundResource(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
            }
            loadFragment(PatientOrSeniorCitizenDashboardFragment())

        } else if (currentFragment is UpdateHospitals_OldagehomeProfileFragment) {
            findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_option)
                .setBackgroundResource(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
            }
            loadFragment(HospitalsOldageHomeFragment())

        } else if (currentFragment is UpdateIndividualCaregiver_ProfileFragment) {
            // For the individual caregiver profile, back does nothing while offline apart from the
            // dialog, so the user stays on the profile screen.
            if (!Constants.internetConnectionAvailable(context)) {
                Constants.showNoInternetAvailableDialog(
                    context,
                    resources.getString(R.string.Opps_text),
                    resources.getString(R.string.no_internet_connection)
                )
                return
            }
            findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_option)
                .setBackgroundResource(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
            }

            loadFragment(IndividualCaregiverFragment())

        } else if (currentFragment is UpdateVolunteerProfileFragment) {
            // The volunteer profile branch returns to IndividualCaregiverFragment, the same target
            // as the individual caregiver profile.
            findViewById<CoordinatorLayout>(R.id.dashboard_customlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_option)
                .setBackgroundResource(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    this.getColor(
                        R.color.text_color
                    )
                )
            }

            loadFragment(IndividualCaregiverFragment())

        } else if (currentFragment is AddNewPatientFragment) {
            // While offline, back is blocked on the add-patient screen; when online, the default
            // handling pops the back stack if it has entries and otherwise finishes the activity.
            if (!Constants.internetConnectionAvailable(context)) {
                Constants.showNoInternetAvailableDialog(
                    context,
                    resources.getString(R.string.Opps_text),
                    resources.getString(R.string.no_internet_connection)
                )
                return
            }
            super.onBackPressed()
        } else if (currentFragment is AddNewCandidateFragment) {
            // Same offline guard as add-patient, applied to the add-candidate screen.
            if (!Constants.internetConnectionAvailable(context)) {
                Constants.showNoInternetAvailableDialog(
                    context,
                    resources.getString(R.string.Opps_text),
                    resources.getString(R.string.no_internet_connection)
                )
                return
            }
            super.onBackPressed()
        } else if (currentFragment is InstitutionCaregiverFragment) {
            // Back on the institution caregiver dashboard calls finishAffinity. This closes this
            // activity and the ones below it with the same affinity, so the app exits instead of
            // returning to an earlier screen.
            finishAffinity()
        } else {
            // Other dashboards use the default: with no back stack entries from loadFragment, this
            // finishes the activity.
            super.onBackPressed()
        }
    }

    /**
     * Codes "1"/"2" load the patient/senior dashboard, "3"/"4" the hospital/old-age-home one,
     * "5"/"7" the individual caregiver one and "6" the institution one. Null or any other string
     * loads nothing and leaves frameloader2 empty.
     */
    private fun navigateFragment(fragToBeLoaded: String?) {

        if (fragToBeLoaded != null) {
            when (fragToBeLoaded) {
                "1" -> {
                    loadFragment(PatientOrSeniorCitizenDashboardFragment())
                }

                "2" -> {
                    loadFragment(PatientOrSeniorCitizenDashboardFragment())
                }

                "3" -> {
                    loadFragment(HospitalsOldageHomeFragment())
                }

                "4" -> {
                    loadFragment(HospitalsOldageHomeFragment())
                }

                "5" -> {
                    loadFragment(IndividualCaregiverFragment())
                }

                "6" -> {
                    loadFragment(InstitutionCaregiverFragment())
                }

                "7" -> {
                    loadFragment(IndividualCaregiverFragment())
                }
            }
        }
    }

    /**
     * replace() without addToBackStack, so the fragment manager never pops back to a prior
     * fragment; onBackPressed does that mapping instead. commit() is scheduled, so the new
     * fragment is not yet in supportFragmentManager.fragments right after this call.
     */
    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.frameloader2, fragment).commit()
    }


}
