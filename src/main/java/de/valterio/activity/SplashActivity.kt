/*
 * Launcher screen built on LaolaSplashActivity. It supplies the layout, allows any orientation and
 * provides the config URL. Once the base class reports defaultSetupFinished, it starts
 * MainActivity and finishes itself, moving any "PUSH_RECEIVE_EVENT" extra it was launched with
 * onto the main intent. onCreate hides the title bar, goes fullscreen, hides the navigation bar
 * and logs an "appstart" view.
 */
package de.valterio.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import at.cyvovio.lib.activities.LaolaSplashActivity

import de.valterio.R
import de.valterio.analytics.AnalyticsManager

/**
 * Launcher activity; starts the main activity once the default setup has finished.
 */
class SplashActivity : LaolaSplashActivity() {
    override fun getLayoutResource(): Int {
        return R.layout.dfb_activity_splash_screen
    }

    override fun isPortraitOnly(): Boolean {
        return false
    }

    override fun getSplashImageResource(): Int {
        return 0
    }

    override fun getConfigUrl(): String {
        Log.d("Splash", "https://config.example/data/android/4_0_0/config.json")
        return "https://config.example/data/android/4_0_0/config.json"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is added to the window, hence before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)

        window.setFlags(
               WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val decorView: View = window.decorView
        val uiOptions: Int = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = uiOptions
        setContentView(getLayoutResource())

        AnalyticsManager.get().logView("appstart")

    }

    override fun defaultSetupFinished() {
        // Setup can finish after the user has left or the activity has been torn down. In that
        // case nothing is started.
        if (!isFinishing && !isDestroyed) {
            val mainIntent: Intent = Intent(this, MainActivity::class.java)
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                mainIntent.putExtra("PUSH_RECEIVE_EVENT", intent.getStringExtra("PUSH_RECEIVE_EVENT"))
                // The extra is removed from this activity's intent, so a repeated call does not
                // forward it a second time.
                intent.removeExtra("PUSH_RECEIVE_EVENT")
            }
            startActivity(mainIntent)
            finish()
        }
    }


    private fun showDeviceIsRootedDialog() {
        AlertDialog.Builder(this).setTitle(R.string.device_is_rooted_title).setMessage(R.string.device_is_rooted_message).setCancelable(false).create().show()
    }
}
