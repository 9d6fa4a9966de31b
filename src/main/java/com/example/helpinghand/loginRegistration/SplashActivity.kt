/*
 * Shows a splash layout, then after a one-second delay sends the user to one of three activities.
 * With no internet it goes to NoInternetActivity. Otherwise a stored flag chooses LoginActivity or
 * IntroSlidesActivity. The splash finishes itself in every case so it is not left behind the next
 * screen.
 */
package com.example.helpinghand.loginRegistration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.example.helpinghand.R
import com.example.helpinghand.activity.NoInternetActivity
import com.example.helpinghand.utils.Constants

class SplashActivity : AppCompatActivity(){

    lateinit var context: Context
    lateinit var handler : Handler

    /**
     * Delay in milliseconds before routing runs.
     */
    private val SPLASH_DELAY: Long = 1000
    private var mDelayHandler: Handler? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_splash)

        context = this
        handler = Handler()

        var sharedPreferences = getSharedPreferences(Constants.homeCareSharedPreference, Context.MODE_PRIVATE)
        // The flag is read once, before the delay. If it was never stored it defaults to false, so
        // the intro slides are shown.
        var isFlashScreenCalled: Boolean =  sharedPreferences.getBoolean(Constants.isFlashScreenCalled, false)

        handler.postDelayed({
            // Connectivity is checked only when the delay ends, not when the activity is created.
            if(!Constants.internetConnectionAvailable(context)){
                startActivity(Intent(context, NoInternetActivity::class.java))
                finish()
                return@postDelayed
            }else{
                if(isFlashScreenCalled){
                    startActivity(Intent(context, LoginActivity::class.java))
                    finish()
                }else{
                    startActivity(Intent(context, IntroSlidesActivity::class.java))
                    finish()
                }

            }

        },SPLASH_DELAY)



    }

    private fun loadFragment(fragment: Fragment){

        val transaction : FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frameloader, fragment)
        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
        // The status bar colour is applied again on each resume, not only on creation.
        Constants.setStatusBarColor(this)
    }

    fun statusbarGradient() {
        window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }


}
