/*
 * Builds a fixed in-memory list of sample notifications and shows it in a vertical RecyclerView
 * through NotificationAdapter. The list is filled once in onCreate and is only handed to the
 * adapter in onViewCreated, so a rebuilt view reuses the same nine entries instead of adding more.
 * The search button and the adapter's item callback both set the shared Storage1.isNotClicked
 * flag, and the search button also shows a modal placeholder dialog.
 */
package com.example.helpinghand.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.adapters.NotificationAdapter
import com.example.helpinghand.models.NotificationModelClass
import com.example.helpinghand.storage.Storage1

class NotificationFragment : Fragment() {
    /**
     * This list belongs to the fragment instance, so it outlives each view that onCreateView
     * builds.
     */
    var notificationlist: ArrayList<NotificationModelClass> = arrayListOf<NotificationModelClass>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nine entries cycle through four categories in a fixed order, so Messages appears
        // three times and each of the others twice.
        var nmc = NotificationModelClass("Messages", "Lorem Ipsum is simply dummy text", "10")
        notificationlist.add(nmc);
        var nmc1 =
            NotificationModelClass("Payment Remainders", "Lorem Ipsum is simply dummy text ", "30")
        notificationlist.add(nmc1);
        var nmc2 =
            NotificationModelClass("Service Promotions", "Lorem Ipsum is simply dummy text", "20")
        notificationlist.add(nmc2);
        var nmc3 = NotificationModelClass("Health Tips", "Lorem Ipsum is simply dummy text", "40")
        notificationlist.add(nmc3);
        var nmc4 = NotificationModelClass("Messages", "Lorem Ipsum is simply dummy text", "10")
        notificationlist.add(nmc4);
        var nmc5 =
            NotificationModelClass("Payment Remainders", "Lorem Ipsum is simply dummy text ", "30")
        notificationlist.add(nmc5);
        var nmc6 =
            NotificationModelClass("Service Promotions", "Lorem Ipsum is simply dummy text", "20")
        notificationlist.add(nmc6);
        var nmc7 = NotificationModelClass("Health Tips", "Lorem Ipsum is simply dummy text", "40")
        notificationlist.add(nmc7);
        var nmc8 = NotificationModelClass("Messages", "Lorem Ipsum is simply dummy text", "10")
        notificationlist.add(nmc8);

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        activity?.setTitle("SignupFragment")
        var v: View = inflater.inflate(R.layout.fragment_notification, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.searchImageButton).setOnClickListener{
            // This sets the same shared flag as the list item callback below, so either path marks
            // it true, and nothing in this fragment sets it back to false.
            Storage1.isNotClicked = true;
            val dialog = android.app.AlertDialog.Builder(context).create()
            dialog.setMessage("Coming soon")
            dialog.setButton(
                android.app.AlertDialog.BUTTON_NEUTRAL,
                "OK"
            ) { di, which -> di.dismiss() }
            dialog.show()

            // This is applied after show, so outside taps no longer dismiss the dialog and only OK
            // or the back key closes it.
            dialog.setCanceledOnTouchOutside(false);
        }

        // VERTICAL with reverseLayout false lists the entries top to bottom in the order they were
        // added in onCreate.
        requireView().findViewById<RecyclerView>(R.id.notificationListRecyclerView)?.layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        var adapter: NotificationAdapter =
            NotificationAdapter(R.layout.notificationcardview, notificationlist)
        // The callback is assigned on the adapter after it is attached. NotificationAdapter
        // decides when onClickServices runs, and here it only sets Storage1.isNotClicked.
        requireView().findViewById<RecyclerView>(R.id.notificationListRecyclerView)?.adapter =
            adapter
        (requireView().findViewById<RecyclerView>(R.id.notificationListRecyclerView)?.adapter as NotificationAdapter).onClickServices = {


            Storage1.isNotClicked = true;


        }
    }
}
