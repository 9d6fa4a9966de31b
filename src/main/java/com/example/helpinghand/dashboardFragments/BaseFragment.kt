/*
 * Base for dashboard forms: a subclass names its layout through layoutId, and onCreateView
 * inflates it and binds it as FragmentAddPatientBinding, held in mBinding only while the view
 * exists. Subclasses also supply a toolbar title and a Firebase fragment name.
 */
package com.example.helpinghand.dashboardFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.helpinghand.R
import com.example.helpinghand.databinding.FragmentAddPatientBinding

/**
 * A dashboard form: inflates its layout, binds its views and loads other screens into the
 * dashboard's frameloader2.
 */
abstract class BaseFragment : Fragment() {
    abstract val layoutId: Int

    /**
     * Null before onCreateView and after onDestroyView, so read it only while the view exists.
     */
    var mBinding: FragmentAddPatientBinding? = null

    val locationRecordRequestCode: Int = 101

    /**
     * The cast throws when the fragment is not attached to an AppCompatActivity.
     */
    val baseActivity: AppCompatActivity
        get() = activity as AppCompatActivity

    abstract fun getToolbarTitle(toolbarTitle: String?): String?

    abstract fun getFirebaseFragmentName(): String?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutId, container, false)
        mBinding = FragmentAddPatientBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    /**
     * Back returns to this form, since the replacement goes on the back stack.
     */
    fun loadFragment(fragment: Fragment) {
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameloader2, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
