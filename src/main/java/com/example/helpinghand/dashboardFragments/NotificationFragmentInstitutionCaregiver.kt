/*
 * Shows a notifications screen inside the host activity's frameloader container, with a bottom bar
 * of home, search, menu, notification and profile options and a profile/logout panel. onCreate
 * fills notificationlist once, onCreateView inflates the layout, keeps it in globalView and wires
 * the click listeners, and onViewCreated binds the list to a RecyclerView through
 * NotificationAdapter. Each bar listener restyles the bar: its own option gets menubackground and
 * a white tint, the others get whitebackground and text_color, and home has a look of its own.
 * isNotClicked is shared by the listeners and the adapter callback, and it decides whether a
 * profile tap opens or closes the panel. Home and notification taps swap the frame's content
 * through loadFragment.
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

class NotificationFragmentInstitutionCaregiver : Fragment() {

    /**
     * Filled in onCreate, which runs once per fragment instance, so rebuilding the view after
     * returning from the back stack does not add the rows again; the adapter receives this same
     * list instance.
     */
    var notificationlist = ArrayList<NotificationModelClass>()
    /**
     * True means the panel counts as closed, so the next profile tap opens it. Every path that
     * hides the panel sets this back to true, and only the profile listener sets it to false.
     */
    var isNotClicked: Boolean = true
    /**
     * Holds the most recently inflated root so the adapter callback in onViewCreated can reach the
     * panel; it stays null until onCreateView has run.
     */
    var globalView : View?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rows appear in insertion order: the four titles repeat twice and then Messages is added
        // once more, giving nine rows in all.
        val nmc = NotificationModelClass("Messages", "Lorem Ipsum is simply dummy text", "10")
        notificationlist.add(nmc)
        val nmc1 = NotificationModelClass("Payment Remainders", "Lorem Ipsum is simply dummy text ", "30")
        notificationlist.add(nmc1)
        val nmc2 = NotificationModelClass("Service Promotions", "Lorem Ipsum is simply dummy text", "20")
        notificationlist.add(nmc2)
        val nmc3 = NotificationModelClass("Health Tips", "Lorem Ipsum is simply dummy text", "40")
        notificationlist.add(nmc3)

        val nmc4 = NotificationModelClass("Messages", "Lorem Ipsum is simply dummy text", "10")
        notificationlist.add(nmc4)
        val nmc5 = NotificationModelClass("Payment Remainders", "Lorem Ipsum is simply dummy text ", "30")
        notificationlist.add(nmc5)
        val nmc6 = NotificationModelClass("Service Promotions", "Lorem Ipsum is simply dummy text", "20")
        notificationlist.add(nmc6)
        val nmc7 = NotificationModelClass("Health Tips", "Lorem Ipsum is simply dummy text", "40")
        notificationlist.add(nmc7)

        val nmc8 = NotificationModelClass("Messages", "Lorem Ipsum is simply dummy text", "10")
        notificationlist.add(nmc8)
    }

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs on every view creation and sets the activity title to this fixed string.
        activity?.setTitle("SignupFragment")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_notification_institution_caregiver, container, false)
        globalView = view

        // The notification option starts with menubackground, the same drawable the listeners use
        // to mark the selected option.
        view.findViewById<ImageView>(R.id.notification_option).background = context!!.resources.getDrawable(R.drawable.menubackground)

        // The header search button only shows a Coming soon dialog, and it puts the bar back to
        // the notification-selected look whatever option was highlighted before.
        view.findViewById<ImageButton>(R.id.searchImageButton).setOnClickListener{
            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true
            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                "OK"
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            dialog.show()
            // Applies to the dialog even after show(), so a tap outside does not close it and the
            // OK button dismisses it.
            dialog.setCanceledOnTouchOutside(false)
            view.findViewById<ImageView>(R.id.notification_option).background =
                context!!.resources.getDrawable(R.drawable.menubackground)

            // Tints are changed only on API 23 and above; on older devices only the backgrounds
            // switch, so the icons keep their earlier tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    resources.getColor(
                        R.color.whiteColor
                    )
                )
            }

            // Resets the home button's background tint to white, undoing the floating_buttonColor
            // tint the home listener applies.
            view.findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.whiteColor
                    )
                )
            )
            view.findViewById<ImageView>(R.id.search_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.menu_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.profile_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                view.findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<ImageView>(R.id.search_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )

                view.findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                        resources.getColor(
                            R.color.text_color
                        )
                    )

            }
        }

        // A tap on the list container closes the panel without touching the bar's highlighting.
        view.findViewById<ConstraintLayout>(R.id.notification_list).setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true
        }

        // Hides the panel on every fresh view, whatever the layout declares.
        view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

        // Highlights the menu option and clears the others before showing the Coming soon dialog;
        // no navigation takes place.
        view.findViewById<ImageView>(R.id.menu_option).setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true

            view.findViewById<ImageView>(R.id.menu_option).background = context!!.resources.getDrawable(R.drawable.menubackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }

            view.findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))
            view.findViewById<ImageView>(R.id.search_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.notification_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.profile_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.search_option)
                    .setColorFilter(resources.getColor(R.color.text_color))

                view.findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
            }

            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                "OK"
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)
        }

        // Replaces the frame with InstitutionCaregiverFragment, then restyles this view's bar. The
        // styling still takes effect because commit() only schedules the transaction.
        view.findViewById<FloatingActionButton>(R.id.home_option).setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true

            loadFragment(InstitutionCaregiverFragment())

            // Home's selected look uses the floating_buttonColor tint list and the
            // ic_homemenu_icon background with a white icon tint, unlike the menubackground the
            // other options use.
            view.findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(context!!.resources.getColorStateList(R.color.floating_buttonColor))

            view.findViewById<FloatingActionButton>(R.id.home_option).background =
                resources.getDrawable(R.drawable.ic_homemenu_icon)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<FloatingActionButton>(R.id.home_option)
                    .setColorFilter(resources.getColor(R.color.whiteColor))
            }

            // The four ImageView options all return to whitebackground, and on API 23 and above
            // they also get the text_color tint.
            view.findViewById<ImageView>(
                R.id.menu_option
            ).background = context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(
                R.id.notification_option
            ).background = context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.profile_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.search_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.search_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<ImageView>(R.id.menu_option)
                    .setColorFilter(resources.getColor(R.color.text_color))

                view.findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
            }
        }

        // The search option follows the same pattern as the menu option: it highlights itself,
        // clears the others and shows Coming soon without navigating.
        view.findViewById<ImageView>(R.id.search_option).setOnClickListener {

            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true

            view.findViewById<ImageView>(R.id.search_option).background =
                context!!.resources.getDrawable(R.drawable.menubackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.search_option).setColorFilter(
                    resources.getColor(
                        R.color.whiteColor
                    )
                )
            }

            // The home tint goes back to white so that only one option looks selected.
            view.findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.whiteColor
                    )
                )
            )
            view.findViewById<ImageView>(R.id.menu_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.notification_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            view.findViewById<ImageView>(R.id.profile_option).background =
                context!!.resources.getDrawable(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                view.findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )

                view.findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))

            }

            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                "OK"
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            dialog.show()
            dialog.setCanceledOnTouchOutside(false)
        }

        // Each tap pushes a fresh instance of this fragment onto the back stack, and that instance
        // builds its own nine rows in onCreate. Repeated taps therefore stack several copies that
        // Back must pop one by one.
        view.findViewById<ImageView>(R.id.notification_option).setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true

            loadFragment(NotificationFragmentInstitutionCaregiver())
            // The styling applies to the outgoing view, which is removed when the scheduled
            // replace runs.
            view.findViewById<ImageView>(R.id.notification_option).background = context!!.resources.getDrawable(R.drawable.menubackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }

            view.findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))

            view.findViewById<ImageView>(R.id.search_option).background = context!!.resources.getDrawable(R.drawable.whitebackground)
            view.findViewById<ImageView>(R.id.menu_option).background = context!!.resources.getDrawable(R.drawable.whitebackground)
            view.findViewById<ImageView>(R.id.profile_option).background = context!!.resources.getDrawable(R.drawable.whitebackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                view.findViewById<ImageView>(R.id.menu_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                view.findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
            }
        }

        // The panel is made visible before the branch. When isNotClicked is false, the else branch
        // hides it again, so the net effect is a toggle.
        view.findViewById<ImageView>(R.id.profile_option).setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.VISIBLE

            // The first tap opens the profile/logout panel and wires its entries; the next tap closes it
            if (isNotClicked) {
                // The panel's entries are wired each time it opens. setOnClickListener replaces
                // any earlier listener, so handlers do not pile up.
                isNotClicked = false

                // The profile entry closes the panel and resets the state before it shows its
                // Coming soon dialog.
                view.findViewById<EditText>(R.id.profilePage).setOnClickListener {
                    view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

                    isNotClicked = true

                    val dialog = AlertDialog.Builder(context).create()
                    dialog.setMessage("Coming soon")
                    dialog.setButton(
                        AlertDialog.BUTTON_NEUTRAL,
                        "OK"
                    ) { dialogInterface, i -> dialogInterface.dismiss() }
                    dialog.show()
                    dialog.setCanceledOnTouchOutside(false)
                }

                // Starts LoginActivity and finishes the current activity, so Back does not return
                // to it.
                view.findViewById<EditText>(R.id.logoutPage).setOnClickListener{
                    // With CLEAR_TOP plus SINGLE_TOP, an existing LoginActivity in the task has
                    // the activities above it cleared and receives this intent instead of being
                    // recreated.
                    val intent = Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                    activity?.finish()
                }
            } else {
                view.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

                isNotClicked = true
            }

            // The profile option is highlighted whether this tap opened or closed the panel.
            view.findViewById<ImageView>(R.id.profile_option).background = context!!.resources.getDrawable(R.drawable.menubackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.whiteColor))
            }

            view.findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))

            view.findViewById<ImageView>(R.id.search_option).background = context!!.resources.getDrawable(R.drawable.whitebackground)
            view.findViewById<ImageView>(R.id.notification_option).background = context!!.resources.getDrawable(R.drawable.whitebackground)
            view.findViewById<ImageView>(R.id.menu_option).background = context!!.resources.getDrawable(R.drawable.whitebackground)
            // Only the tint calls are gated by API level; the background changes above run on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color))
                view.findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color))
            }
        }
        return view
    }

    /**
     * Runs after onCreateView returns, so requireView() gives the layout inflated there and
     * globalView is already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Vertical and not reversed, so rows run top to bottom in notificationlist order.
        requireView().findViewById<RecyclerView>(R.id.notificationlist_recyclerview).layoutManager =
            LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

        // NotificationAdapter gets the row layout id and the shared list, so any change to
        // notificationlist is the list the adapter holds.
        val amc = NotificationAdapter(R.layout.notificationcardview, notificationlist)
        requireView().findViewById<RecyclerView>(R.id.notificationlist_recyclerview).adapter = amc
        (requireView().findViewById<RecyclerView>(R.id.notificationlist_recyclerview).adapter as NotificationAdapter).onClickServices = {
            globalView!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE

            isNotClicked = true
        }
    }

    /**
     * Swaps the content of frameloader for the given fragment and records the swap on the back
     * stack, so Back restores the previous fragment.
     */
    private fun loadFragment(fragment: Fragment) {
        // activity!! throws if the fragment is no longer attached, so this must only run while the
        // fragment is hosted.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader, fragment)
        transaction.addToBackStack(null)
        // commit() queues the transaction to run later on the main thread instead of executing it
        // immediately.
        transaction.commit()
    }
}
