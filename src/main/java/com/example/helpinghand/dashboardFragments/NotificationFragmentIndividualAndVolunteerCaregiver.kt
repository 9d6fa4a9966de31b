/*
 * Shows a scrollable list of notification cards and wires up a bottom navigation bar and a pop-up
 * profile/logout menu around it. onCreate fills notificationlist with nine hard-coded entries
 * before any view exists, and onViewCreated hands that same list to a NotificationAdapter on a
 * vertical RecyclerView. Each navigation click handler hides the profile/logout menu, sets the
 * shared Storage2.isNotClicked flag back to true, restyles the icons so one of them looks
 * selected, and then either shows a "Coming soon" dialog or swaps the fragment in frameloader
 * through loadFragment. The profile icon instead toggles the menu using that flag, which the other
 * taps reset, so the menu opens and closes on alternate profile taps.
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
import com.example.helpinghand.storage.Storage2
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Must be hosted in an activity whose layout contains R.id.frameloader, because loadFragment
 * replaces that container through the activity's supportFragmentManager.
 */
class NotificationFragmentIndividualAndVolunteerCaregiver : Fragment() {

    //initializing the view
    var globalView : View? = null
    /**
     * Backing data for the RecyclerView. As an instance field it starts empty for every new
     * instance of this fragment and holds nine entries once onCreate has run.
     */
    var notificationlist : ArrayList <NotificationModelClass> = arrayListOf()

    /**
     * Runs before onCreateView, so the list is complete by the time onViewCreated builds the
     * adapter. Entries are appended in the order below, and the cards appear in that order: the
     * titles cycle Messages, Payment Remainders, Service Promotions and Health Tips twice, and a
     * ninth Messages entry comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //this is used for passing the values to the notification card view
        var notificationtitle : String
        // The three variables are reassigned before each entry and read when each
        // NotificationModelClass is constructed, so every entry takes the values current at its
        // own constructor call; moving an assignment below its constructor would give that entry
        // the previous entry's values.
        var description : String
        var time : String

        //DUMMEEEEEY

        notificationtitle = "Messages"
        description = "Lorem Ipsum is simply dummy text"
        time = "10"

        // The time is passed as plain text such as "10"; nothing here parses or sorts by it, so
        // the cards stay in insertion order rather than time order.
        val notificationModal =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal)

        //SECOND...DUMMEEEEEY

        notificationtitle = "Payment Remainders"
        description = "Lorem Ipsum is simply dummy text "
        time = "30"

        val notificationModal2 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal2)

        //THIRD...DUMMEEEEEY

        notificationtitle = "Service Promotions"
        description = "Lorem Ipsum is simply dummy text"
        time = "20"

        val notificationModal3 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal3)

        //FOURTH...DUMMEEEEEY

        notificationtitle = "Health Tips"
        description = "Lorem Ipsum is simply dummy text"
        time = "40"

        val notificationModal4 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal4)

        //FIFTH...DUMMEEEEEY

        notificationtitle = "Messages"
        description = "Lorem Ipsum is simply dummy text"
        time = "10"

        val notificationModal5 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal5)

        //SIXTH...DUMMEEEEEY

        notificationtitle = "Payment Remainders"
        description = "Lorem Ipsum is simply dummy text "
        time = "30"

        val notificationModal6 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal6)

        //SEVENTH...DUMMEEEEEY

        notificationtitle = "Service Promotions"
        description = "Lorem Ipsum is simply dummy text"
        time = "20"

        val notificationModal7 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal7)

        //EIGHTH...DUMMEEEEEY

        notificationtitle = "Health Tips"
        description = "Lorem Ipsum is simply dummy text"
        time = "40"

        val notificationModal8 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal8)

        //NINTH...DUMMEEEEEY

        notificationtitle = "Messages"
        description = "Lorem Ipsum is simply dummy text"
        time = "10"

        val notificationModal9 =NotificationModelClass(notificationtitle, description, time )

        notificationlist.add(notificationModal9)




    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        //this function makes the setTitle of this fragment
        activity?.setTitle("SignupFragment")
        // Inflate the layout for this fragment
        val view =inflater.inflate(R.layout.fragment_notification_individual_and_volunteer_caregiver, container, false)
        // Keeps the root view for the card-click callback registered at the end of onViewCreated,
        // which runs later and reaches logout_and_profile through globalView!!, relying on this
        // assignment having happened first.
        globalView = view
        // The layout was inflated with attachToRoot set to false because the fragment manager adds
        // the returned view to the container itself.
        return view
    }

    /**
     * Every requireView() call below returns this same view. All click handlers are registered
     * here, once per view creation, and run later while the view is on screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //this is for the notification list recyclerview for scrollview
        //the layout manager handles the layout that is used in the recycler view hrere we using liner layout
        requireView().findViewById<RecyclerView>(R.id.notificationlist_recyclerview).layoutManager = LinearLayoutManager(view.context,LinearLayoutManager.VERTICAL,false)
        // The adapter receives the card layout id and the very list instance filled in onCreate.
        val notificationAdapter = NotificationAdapter(
        R.layout.notificationcardview,
        notificationlist

            )

        // The cast at the end of this method reads this adapter back as a NotificationAdapter,
        // which holds only because it is set here.
        requireView().findViewById<RecyclerView>(R.id.notificationlist_recyclerview).adapter = notificationAdapter

        //this is for the menu option
        requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
        // The menu always starts hidden, but Storage2.isNotClicked is not reset here, so its value
        // carries over from whatever last set it. Example: if it is left false, the first profile
        // tap shows the menu, takes the else branch, hides it again and sets the flag to true;
        // only the second tap leaves the menu open.
        requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE

        // Hides the menu and shows the dialog without navigating, then marks notification_option
        // as selected with menubackground and a white filter, gives menu, search and profile
        // whitebackground, and tints the home button white.
        requireView().findViewById<ImageButton>(R.id.searchImageButton).setOnClickListener() {
            Storage2.isNotClicked = true
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            // Uses the fragment's context, which is present while the fragment is attached, as it
            // is whenever its views receive clicks.
            val dialog = AlertDialog.Builder(context).create()
            //configuring the dialog box(message and button click show the dialog box)
            dialog.setMessage("Coming soon")
            // The lambda's own dialog parameter shadows the outer one; dismissing it closes this
            // dialog.
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL, "OK"
            ) { dialog, _ ->
                //that is used for if clickedon thid buttpn what action will happen
                dialog.dismiss()
            }
            // The dialog is not kept in a field, so each tap builds and shows a new one.
            dialog.show()

            // Called after show; tapping outside no longer closes the dialog, so the OK button, or
            // Back since it stays cancelable, is the way out.
            dialog.setCanceledOnTouchOutside(false)

            requireView().findViewById<ImageView>(R.id.notification_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))

            // Color filters are applied only on API 23 and above; on older devices only the
            // backgrounds change and the icons keep their previous tint. The same guard repeats in
            // every handler below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.notification_option)
                .setColorFilter(
                    resources.getColor(
                        R.color.whiteColor
                    )
                )
            }

            // A white background tint makes the home button look unselected; only the home handler
            // sets floating_buttonColor to mark it selected.
            requireView().findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.whiteColor
                        )
                    )
                )

            requireView().findViewById<ImageView>(R.id.search_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(
                requireContext().resources.getDrawable(R.drawable.whitebackground)
            )

            requireView().findViewById<ImageView>(R.id.profile_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            // On API 23 and above, every icon other than notification_option is given text_color,
            // the unselected tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            )
                requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )

            }
        }

        // Tapping the list container closes the menu and resets the flag, so the next profile tap
        // opens the menu instead of closing it.
        requireView().findViewById<ConstraintLayout>(R.id.notification_list).setOnClickListener(){
            Storage2.isNotClicked=true
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE

        }

        // Same hide-and-reset as the others, then marks menu_option as selected, the other four as
        // unselected, and ends with a "Coming soon" dialog; the screen stays as it is.
        requireView().findViewById<ImageView>(R.id.menu_option).setOnClickListener(){
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE
            Storage2.isNotClicked=true

            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(resources.getColor(R.color.whiteColor))}

            // Other handlers reset only the home button's tint to white, not the ic_homemenu_icon
            // background that the home handler sets.
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.whiteColor)))

            requireView().findViewById<ImageView>(R.id.search_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(resources.getColor(R.color.text_color)) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(resources.getColor(R.color.text_color)) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.text_color)) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(resources.getColor(R.color.text_color)) }


            // Built after the restyling, so the newly selected icon is already visible behind the
            // dialog.
            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK"){dialog,which ->
                dialog.dismiss()
            }
            dialog.show()

            dialog.setCanceledOnTouchOutside(false)
        }

        // Navigates to IndividualCaregiverFragment and then restyles this fragment's views as
        // well. That still works because commit() only schedules the transaction, so the view
        // still exists while the lines after loadFragment run.
        requireView().findViewById<FloatingActionButton>(R.id.home_option).setOnClickListener(){
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE
            Storage2.isNotClicked=true
            // A new IndividualCaregiverFragment instance is created on every tap, and each tap
            // adds another back-stack entry.
            loadFragment(IndividualCaregiverFragment()

            )

            // The selected look of home is the floating_buttonColor tint list plus
            // ic_homemenu_icon as the background drawable, with a white filter on API 23 and
            // above.
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundTintList(requireContext().resources.getColorStateList(R.color.floating_buttonColor))
            requireView().findViewById<FloatingActionButton>(R.id.home_option).setBackgroundDrawable(
                resources.getDrawable(R.drawable.ic_homemenu_icon))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    resources.getColor(
                        R.color.whiteColor
                    )
                )

            }
            // The four ImageView icons all get whitebackground and, further down, text_color,
            // which is their unselected look.
            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(
                requireContext().resources.getDrawable(R.drawable.whitebackground)
            )

            requireView().findViewById<ImageView>(R.id.notification_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.profile_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.search_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
        }

        // Same pattern as menu_option, with search_option shown as selected, then a "Coming soon"
        // dialog and no navigation.
        requireView().findViewById<ImageView>(R.id.search_option).setOnClickListener(){
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE
            Storage2.isNotClicked=true

            // menubackground with a white filter is the selected look shared by all the ImageView
            // icons.
            requireView().findViewById<ImageView>(R.id.search_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(
                resources.getColor(
                    R.color.whiteColor
                )
            ) }

            requireView().findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.whiteColor
                        )
                    )
                )

            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(
                requireContext().resources.getDrawable(R.drawable.whitebackground)
            )

            requireView().findViewById<ImageView>(R.id.notification_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.profile_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            )
                requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )
                requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                    resources.getColor(
                        R.color.text_color
                    )
                )

            }


            val dialog = AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK"){dialog,which ->
                dialog.dismiss()
            }
            dialog.show()

            dialog.setCanceledOnTouchOutside(false)

        }
        // Hides the menu, resets the flag and reloads this screen, then marks notification_option
        // as selected on the outgoing view.
        requireView().findViewById<ImageView>(R.id.notification_option).setOnClickListener(){
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE
            Storage2.isNotClicked=true
            // Loads a fresh instance of this same class, which runs onCreate again and builds its
            // own nine entries. Because of the back-stack entry, Back returns to this instance,
            // and repeated taps stack further copies.
            loadFragment(NotificationFragmentIndividualAndVolunteerCaregiver())

            requireView().findViewById<ImageView>(R.id.notification_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(
                resources.getColor(
                    R.color.whiteColor
                )
            ) }

            requireView().findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.whiteColor
                        )
                    )
                )

            requireView().findViewById<ImageView>(R.id.search_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(
                requireContext().resources.getDrawable(R.drawable.whitebackground)
            )

            requireView().findViewById<ImageView>(R.id.profile_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
        }


        // Toggles the profile/logout menu, using Storage2.isNotClicked to remember whether the
        // previous profile tap opened it.
        requireView().findViewById<ImageView>(R.id.profile_option).setOnClickListener(){

            // Shown on every tap; the else branch may hide it again within the same click, so only
            // the final state is ever drawn.
            requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.VISIBLE


            // Example: with the flag true, a tap leaves the menu visible and sets the flag to
            // false; a second tap makes it visible, takes the else branch, hides it and sets the
            // flag back to true.
            if(Storage2.isNotClicked==true){
                // Cleared so the next profile tap, unless some other tap resets the flag first,
                // closes the menu instead.
                Storage2.isNotClicked=false
                // profilePage and logoutPage are EditText views used as tap targets. Their
                // listeners are attached only in this opening branch, and each attach replaces the
                // previous one, so each view keeps a single listener.
                requireView().findViewById<EditText>(R.id.profilePage).setOnClickListener(){

                    requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE
                    Storage2.isNotClicked=true
                    val dialog = AlertDialog.Builder(context).create()
                    dialog.setMessage("Coming soon")
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK"){dialog,which ->
                        dialog.dismiss()
                    }
                    dialog.show()

                    dialog.setCanceledOnTouchOutside(false)
                }

                // Logout starts LoginActivity and finishes this activity, so Back does not return
                // to it. Storage2 is left as it is.
                requireView().findViewById<EditText>(R.id.logoutPage).setOnClickListener(){

                    // With CLEAR_TOP and SINGLE_TOP, if a LoginActivity is already in the task,
                    // the activities above it are removed and that existing instance receives the
                    // intent instead of a new one being created.
                    val intent = Intent(context,LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                    activity?.finish()
                }
            }
            else{
                // Closing branch: hides the menu that was just shown and sets the flag so the next
                // profile tap opens it again.
                requireView().findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility=View.GONE
                Storage2.isNotClicked=true
            }

            // The profile icon is styled as selected after either branch, so it stays highlighted
            // even when this tap closed the menu.
            requireView().findViewById<ImageView>(R.id.profile_option).setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.menubackground))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                requireView().findViewById<ImageView>(R.id.profile_option).setColorFilter(resources.getColor(R.color.whiteColor))}

            // As in the other handlers, the home button loses its selected tint while the
            // remaining icons are shown unselected.
            requireView().findViewById<FloatingActionButton>(R.id.home_option)
                .setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.whiteColor
                        )
                    )
                )

            requireView().findViewById<ImageView>(R.id.search_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.notification_option)
                .setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.whitebackground))

            requireView().findViewById<ImageView>(R.id.menu_option).setBackgroundDrawable(
                requireContext().resources.getDrawable(R.drawable.whitebackground)
            )

            // Only profile_option keeps the white filter; the other icons get text_color on API 23
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.menu_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.search_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<ImageView>(R.id.notification_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { requireView().findViewById<FloatingActionButton>(R.id.home_option).setColorFilter(
                resources.getColor(
                    R.color.text_color
                )
            ) }

        }


        //clicking a notification card hides the profile/logout menu
        (requireView().findViewById<RecyclerView>(R.id.notificationlist_recyclerview).adapter as NotificationAdapter).onClickServices = {
            globalView!!.findViewById<ConstraintLayout>(R.id.logout_and_profile).visibility = View.GONE
            Storage2.isNotClicked = true
        }
    }

    //this is the functionality that will load the fragment intp the view
    private fun loadFragment(fragment: Fragment) {
        // requireActivity() throws IllegalStateException if the fragment is not attached; every
        // caller is a click handler on this fragment's own view.
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Removes whatever fragment frameloader currently holds, this one when called from here,
        // and adds the given fragment in its place.
        fragmentTransaction.replace(R.id.frameloader, fragment)
        // With a null name, Back pops this transaction and restores the fragment that was
        // replaced.
        fragmentTransaction.addToBackStack(null)
        // commit() schedules the transaction rather than running it at once, and throws
        // IllegalStateException if called after the activity has saved its state.
        fragmentTransaction.commit()
    }

}
