/*
 * Fullscreen player that loads an HTML embed code from the "embedCode" extra into a WebView with
 * JavaScript enabled and a CustomWebChromeClient. Fullscreen mode is applied on resume, on
 * configuration changes and whenever the window gains focus, and it is cleared on destroy. An
 * instance recreated from saved state finishes itself in onPostCreate instead of being shown
 * again. Each resume also syncs the server timestamp through LaolaServerTimestampTask.
 */
package de.valterio.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import at.cyvovio.lib.config.utils.LaolaServerTimestampTask

import de.valterio.R
import de.valterio.databinding.ActivityVideoPlayerBinding
import de.valterio.utils.FullscreenUtils

class VideoPlayerActivity : AppCompatActivity() {
    private var binding: ActivityVideoPlayerBinding? = null

    private var activityPaused = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // The binding stays nullable, so every later access goes through safe calls.
         binding= DataBindingUtil.setContentView(this, R.layout.activity_video_player)

        binding?.webPlayer?.setBackgroundColor(Color.WHITE)
        val extras: Bundle? = intent.extras
        // Without extras or an embedCode string, the WebView stays empty on its white background.
        if (extras != null) {
            val embedCode: String? = extras.getString("embedCode")
            if (embedCode != null) {
                // The embed code is loaded as the whole HTML page of the WebView.
                binding?.webPlayer?.loadData(embedCode, "text/html", "uft-8")
                binding?.webPlayer?.settings?.setJavaScriptEnabled(true)
                binding?.webPlayer?.webChromeClient = CustomWebChromeClient(this)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // a restored instance is closed instead of being shown again
        if (savedInstanceState != null) {
            finish()
        }
    }


    override fun onResume() {
        // The server time is synced on every resume, before fullscreen mode is applied.
        LaolaServerTimestampTask.sync(this)
        FullscreenUtils.setFullscreenMode(this, true);
        super.onResume()
    }

    override fun onStart() {
        activityPaused = false
        super.onStart()
    }

    override fun onPause() {
        activityPaused = true
        super.onPause()
    }

    override fun onDestroy() {
        // Fullscreen mode is switched off before super.onDestroy, while the activity is still
        // intact.
        FullscreenUtils.setFullscreenMode(this, false);
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FullscreenUtils.setFullscreenMode(this, true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Fullscreen is re-applied only when focus is gained, not when it is lost.
        if (hasFocus) {
            FullscreenUtils.setFullscreenMode(this, true)
        }
    }
}
