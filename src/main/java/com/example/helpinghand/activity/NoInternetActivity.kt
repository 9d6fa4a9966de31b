/*
 * Shows an offline screen. Its refresh button checks the connection again. If a connection is
 * found, it restarts the app from SplashActivity in a fresh task; if not, it shakes the no-network
 * message. The close label routes through onBackPressed. context is assigned in onCreate before
 * the user can click anything, so both click handlers can use it.
 */
package com.example.helpinghand.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.example.helpinghand.R
import com.example.helpinghand.loginRegistration.SplashActivity
import com.example.helpinghand.textViewFonts.TextViewRoboto
import com.example.helpinghand.textViewFonts.TextView_Roboto_Medium
import com.example.helpinghand.utils.Constants

class NoInternetActivity : AppCompatActivity() {
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_internet)
        statusbarGradient()
        context = this


        val refreshButn: Button = findViewById(R.id.refreshButton)
        refreshButn.setOnClickListener {
            if (Constants.internetConnectionAvailable(context)) {
                val i = Intent(context, SplashActivity::class.java)
                // CLEAR_TASK with NEW_TASK drops every activity in the current task, so pressing
                // back on the splash screen cannot return to this offline screen.
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
                // Passing zero for both animations switches to the splash screen with no
                // transition.
                overridePendingTransition(0, 0)
                finish()
            } else {
                // No connection yet: shake the message to signal the retry failed
                val animShake: Animation = AnimationUtils.loadAnimation(context, R.anim.shake)
                // The message is looked up again on each failed retry, not cached.
                val n_net: TextView_Roboto_Medium = findViewById(R.id.txt_nonet)
                n_net.startAnimation(animShake)
            }
        }
        val close: TextViewRoboto = findViewById(R.id.closeTextView)
        close.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Only sets FLAG_LAYOUT_NO_LIMITS, which lets the window's content extend past the screen
     * decorations such as the status bar.
     */
    fun statusbarGradient() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

}
