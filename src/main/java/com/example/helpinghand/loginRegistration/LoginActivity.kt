/*
 * Hosts the login and registration screens as fragments swapped into the frameloader container,
 * starting with LoginpageFragment. The activity closes itself when LoginpageFragment reports back
 * through onDataPass. On back press it finds the fragment on top and either pops the back stack,
 * shows an earlier screen or falls back to the default back behaviour.
 */
package com.example.helpinghand.loginRegistration

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.example.helpinghand.R
import com.example.helpinghand.utils.Constants

class LoginActivity : AppCompatActivity(), LoginpageFragment.OnDataPass {



    lateinit var context: Context



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_activty)

        // Kept in a field so the activity can be used as a Context elsewhere in this class.
        context = this
        loadFragment(LoginpageFragment())
        Constants.setStatusBarColor(this)


    }


    /**
     * Replaces whatever is in frameloader and does not add the change to the back stack.
     */
    private fun loadFragment(fragment: Fragment){
        val transaction : FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader, fragment)
        transaction.commit()
    }

    /**
     * Callback from LoginpageFragment; closes this activity
     */
    override fun onDataPass(data: String) {
        finish()
    }


    fun statusbarGradient() {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    override fun onBackPressed() {
        var fragmentManager = supportFragmentManager
        var frgList = fragmentManager.fragments
        // The last entry of the fragment list is taken as the screen currently shown.
        var frg = frgList[frgList.size - 1]
        var frgName = frg.toString()
        // Skip the support lifecycle helper fragment when it is on top
        if (frgName.contains("SupportLifecycleFragmentImpl")){
            frg = frgList[frgList.size - 2]
         }
        // Signup returns to type selection, while type selection, verification and every profile
        // update screen return to the login page. Any other fragment uses the system back
        // behaviour.
        when (frg) {

            is OtpverficationFragment   -> {

                // The OTP screen pops the back stack at once instead of loading a new fragment.
                fragmentManager.popBackStackImmediate()

            }
            is SignupFragment   -> {
                loadFragment(SignupTypesSelectionFragment())
            }
            is SignupTypesSelectionFragment   ->{
                loadFragment(LoginpageFragment())
            }
            is VerficationconfirmedFragment  ->{
                loadFragment(LoginpageFragment())
            }
            is UpdateSeniorCitizens_PatientProfileFragment  ->{
                loadFragment(LoginpageFragment())
            }
            is UpdateHospitals_OldagehomeProfileFragment->{
                loadFragment(LoginpageFragment())
            }
            is UpdateInstitutionCaregiver_ProfileFragment  ->{
                loadFragment(LoginpageFragment())
            }
            is UpdateIndividualCaregiver_ProfileFragment  ->{
                loadFragment(LoginpageFragment())
            }
            is UpdateVolunteerProfileFragment  ->{
                loadFragment(LoginpageFragment())
            }
            else -> super.onBackPressed()
        }
    }

    private fun loadFragmentOnBackClick(fragment: Fragment){
        val transaction : FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader, fragment)
        transaction.commit()
    }

}
