/*
 * Shows a vertical list of notification cards built from an in-memory list, and drives a
 * five-button bottom bar plus a pop-up logout/profile panel. onCreate fills notificationlist once
 * per fragment instance, onCreateView inflates the layout and keeps it in globalView, and
 * onViewCreated wires every button before binding the list to a RecyclerView through
 * NotificationAdapter. Each bar handler hides the panel, sets isNotClicked back to true, gives its
 * own icon the highlighted background with a white tint, and resets the other four icons to a
 * white background with the text-colour tint. Home and notification taps swap fragments through
 * loadFragment, while search, menu and the panel's profile entry open a "Coming soon" dialog.
 * isNotClicked is the one piece of state shared by all handlers and decides whether the next
 * profile tap opens or closes the panel.
 */
package com.example.helpinghand.dashboardFragments

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.adapters.NotificationAdapter
import com.example.helpinghand.loginRegistration.LoginActivity
import com.example.helpinghand.models.NotificationModelClass
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Notification screen hosted in the activity's frameloader container; it swaps in other screens by
 * replacing itself there.
 */
class NotificationFragmentHospitalOldageHome : Fragment() {

    /**
     * Root view saved in onCreateView, which runs before onViewCreated, so it is already set when
     * the adapter callback below reads it with !!.
     */
    var globalView: View? = null
    /**
     * Filled in onCreate, which runs once per instance, so when the view is rebuilt after a
     * back-stack return onViewCreated reuses the same nine entries rather than adding more.
     */
    var notificationlist: ArrayList<NotificationModelClass> = ArrayList()
    /**
     * True means the logout/profile panel is treated as closed, so the next profile tap opens it;
     * every other tap sets it back to true when it hides the panel.
     */
    var isNotClicked: Boolean = true

    /**
     * Adds the rows before any view exists, so the adapter built in onViewCreated already has all
     * of them; the third argument is always passed as a string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationlist.add(NotificationModelClass("Messages","Lorem Ipsum is simply dummy text","10"))
        notificationlist.add(NotificationModelClass("Payment Remainders","Lorem Ipsum is simply dummy text ","30"))
        notificationlist.add(NotificationModelClass("Service Promotions","Lorem Ipsum is simply dummy text","20"))
        notificationlist.add(NotificationModelClass("Health Tips","Lorem Ipsum is simply dummy text","40"))
        notificationlist.add(NotificationModelClass("Messages","Lorem Ipsum is simply dummy text","10"))
        notificationlist.add(NotificationModelClass("Payment Remainders","Lorem Ipsum is simply dummy text ","30"))
        notificationlist.add(NotificationModelClass("Service Promotions","Lorem Ipsum is simply dummy text","20"))
        notificationlist.add(NotificationModelClass("Health Tips","Lorem Ipsum is simply dummy text","40"))
        // Nine entries in total: the four titles run twice in the same order, then Messages starts
        // the cycle a third time.
        notificationlist.add(NotificationModelClass("Messages","Lorem Ipsum is simply dummy text","10"))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The safe call skips setting the title when the fragment has no activity.
        activity?.title = "SignupFragment"
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        val view = inflater.inflate(R.layout.fragment_notification_new, container, false)
        // Kept for the adapter callback, which runs outside onViewCreated and has no view
        // parameter of its own.
        globalView = view
        return view

    }

    /**
     * Every listener is registered here, and each looks its views up again through requireView()
     * each time it runs instead of caching them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen opens with the notification icon highlighted and the panel hidden, matching
        // the tab that is showing.
        requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
        requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

        // The search image button is a separate control from search_option in the bar; after
        // showing the dialog it leaves the bar in the same state as at start, with only the
        // notification icon highlighted.
        requireView().findViewById<ImageButton>(R.id.searchImageButton).setOnClickListener {
            isNotClicked = true
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            val builder1 = AlertDialog.Builder(requireContext())
            val dialog: AlertDialog = builder1.create()
            dialog.setMessage("Coming soon")
            // The neutral OK button is the dialog's only button and simply dismisses it.
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialogInterface, _ ->
                dialogInterface.dismiss()

            }
            dialog.show()
            // Set after show(); taps outside no longer close the dialog, so only OK or Back remove
            // it.
            dialog.setCanceledOnTouchOutside(false)
            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
            // Icon tints are applied only on API 23 and up; on older devices the icons keep
            // whatever tint they had before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }
            // home_option is a FloatingActionButton, so it is reset through its background tint
            // list rather than a background drawable like the other icons.
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))
            requireView().findViewById<ImageView>(R.id.search_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
            }

        }

        // Tapping anywhere in the list container closes the panel and marks it closed.
        requireView().findViewById<ConstraintLayout>(R.id.notification_list).setOnClickListener {
            isNotClicked = true
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
        }

        // Highlights menu_option and resets the rest, then shows the same "Coming soon" dialog as
        // the search buttons.
        requireView().findViewById<ImageView>(R.id.menu_option).setOnClickListener {
            isNotClicked = true
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))
            requireView().findViewById<ImageView>(R.id.search_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
            }
            // The dialog opens after the restyling, so the highlight is already visible behind it.
            val builder1 = AlertDialog.Builder(requireContext())
            val dialog: AlertDialog = builder1.create()
            dialog.setMessage("Coming soon")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialogInterface, _ ->
                dialogInterface.dismiss()

            }
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)
        }

        // Home replaces this screen with HospitalsOldageHomeFragment; commit only schedules the
        // transaction, so requireView() in the lines below still returns this fragment's view.
        requireView().findViewById<FloatingActionButton>(R.id.home_option).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility =View.GONE
            isNotClicked = true
            loadFragment(HospitalsOldageHomeFragment())
            // Home gets the floating_buttonColor tint list and its own icon drawable instead of
            // the highlighted background the other icons use.
            requireView().findViewById<FloatingActionButton>(R.id.home_option).backgroundTintList=requireContext().resources.getColorStateList(
                R.color.floating_buttonColor
            )
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundDrawable(resources.getDrawable(R.drawable.ic_homemenu_icon))


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }
            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.search_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
            }

        }

        // Same pattern as the menu button, with search_option as the highlighted icon.
        requireView().findViewById<ImageView>(R.id.search_option).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            isNotClicked = true

            requireView().findViewById<ImageView>(R.id.search_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))
            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
            }
            val builder1 = AlertDialog.Builder(requireContext())
            val dialog: AlertDialog = builder1.create()
            dialog.setMessage("Coming soon")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialogInterface, _ ->
                dialogInterface.dismiss()

            }
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)
        }

        // Loads a new instance of this same class, which runs onCreate again and builds a fresh
        // nine-entry list; each tap adds one more back-stack entry.
        requireView().findViewById<ImageView>(R.id.notification_option).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            isNotClicked = true
            // The restyling below is applied to the outgoing view, since the new instance sets its
            // own highlight in onViewCreated.
            loadFragment(NotificationFragmentHospitalOldageHome())
            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.notification_option)
                    .setColorFilter(resources.getColor(R.color.whiteColor))
            }
            requireView().findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))
            requireView().findViewById<ImageView>(R.id.search_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.menu_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            requireView().findViewById<ImageView>(R.id.profile_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
            }

        }

        // Toggles the panel: it is made visible first, then either kept open or hidden again
        // depending on isNotClicked. Example: on the first tap isNotClicked is true, so the panel
        // stays visible and the flag becomes false; on the second tap the flag is false, so the
        // panel is hidden and the flag returns to true.
        requireView().findViewById<ImageView>(R.id.profile_option).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.VISIBLE
                if (isNotClicked) {

                    isNotClicked = false
                    // The entry listeners are set again on every opening; setOnClickListener
                    // replaces the previous listener, so they never pile up.
                    requireView().findViewById<EditText>(R.id.profilePage).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Choosing the profile entry closes the panel before the dialog opens.
                            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                            isNotClicked = true
                            val builder1 = AlertDialog.Builder(requireContext())
                            val dialog: AlertDialog = builder1.create()
                            dialog.setMessage("Coming soon")
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialogInterface, _ ->
                                dialogInterface.dismiss()

                            }
                            dialog.show()
                            dialog.setCanceledOnTouchOutside(false)
                        }

                    })
                    // With CLEAR_TOP and SINGLE_TOP, if LoginActivity is already in the task the
                    // activities above it are cleared and that existing instance receives the
                    // intent instead of a new one being created.
                    requireView().findViewById<EditText>(R.id.logoutPage).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            // As the dashboard's logout, this activity finishes behind the login
                            // screen, so Back does not return to it.
                            val intent= Intent(requireContext(),LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            startActivity(intent)
                            activity?.finish()
                        }

                    })
                }
                else
                {
                    requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
                    isNotClicked = true
                }

                // The profile icon is highlighted on both the opening and the closing tap, so it
                // stays marked even after the panel is hidden.
                requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireView().findViewById<ImageView>(R.id.profile_option)
                        .setColorFilter(resources.getColor(R.color.whiteColor))
                }
                requireView().findViewById<FloatingActionButton>(R.id.home_option)
                    .setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))
                requireView().findViewById<ImageView>(R.id.search_option)
                    .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
                requireView().findViewById<ImageView>(R.id.notification_option)
                    .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
                requireView().findViewById<ImageView>(R.id.menu_option)
                    .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.text_color))
                    requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                    requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color))
                    requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
                }
            }

        })
        // Vertical and not reversed, so the first entry in notificationlist is the row at the top.
        requireView().findViewById<RecyclerView>(R.id.notificationListRecyclerView).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

        // The adapter receives the row layout id and the same list object this fragment filled in
        // onCreate.
        val adapter = NotificationAdapter(R.layout.notificationcardview,notificationlist)
        // After the adapter is attached, the lambda assigned to onClickServices closes the panel
        // and resets isNotClicked whenever the adapter calls it, using the view stored in
        // globalView.
        requireView().findViewById<RecyclerView>(R.id.notificationListRecyclerView).adapter = adapter
        (requireView().findViewById<RecyclerView>(R.id.notificationListRecyclerView).adapter as NotificationAdapter).onClickServices = {
            globalView!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            isNotClicked = true
        }


    }

    /**
     * Puts the given fragment in the activity's frameloader container in place of the current one;
     * requireActivity() throws if the fragment is not attached.
     */
    private fun loadFragment(fragment: Fragment) {
        // get the FragmentManager
        val fm = requireActivity().supportFragmentManager
        // create a FragmentTransaction to begin the transaction and replace the Fragment
        val fragmentTransaction = fm?.beginTransaction()
        // replace the FrameLayout with new Fragment
        fragmentTransaction?.replace(R.id.frameloader, fragment)
        // With a null name, Back pops this entry and restores the fragment that was replaced.
        fragmentTransaction?.addToBackStack(null)
        // commit() is asynchronous and throws IllegalStateException if called after the activity
        // has saved its state.
        fragmentTransaction?.commit()
    }

    /**
     * Does nothing beyond the superclass call; all setup happens in the earlier lifecycle methods.
     */
    override fun onResume() {
        super.onResume()

    }

}
