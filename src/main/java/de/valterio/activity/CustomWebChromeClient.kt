/*
 * Shows a WebView's fullscreen custom view by adding it to a container in the activity layout and
 * forcing landscape, then removes it and restores the saved orientation on hide. The container is
 * looked up once at construction, so the activity's content view must already contain it, or the
 * show path's !! throws.
 */
package de.valterio.activity

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import de.valterio.R

class CustomWebChromeClient(val activity: Activity) : WebChromeClient() {
    private var fullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalOrientation = 0

    init {
        this.fullscreenContainer = this.activity.findViewById<FrameLayout>(R.id.fullscreenContainer)
    }

    override fun onHideCustomView() {
        // With nothing shown, repeated or unmatched hide calls do nothing.
        if (this.customView == null) return

        this.fullscreenContainer?.removeView(this.customView)
        this.fullscreenContainer?.visibility = View.GONE

        this.customView = null
        // The callback comes from onShowCustomView; if it was null there, this throws.
        this.customViewCallback!!.onCustomViewHidden()

        this.activity.requestedOrientation = this.originalOrientation
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // if a custom view is already shown, hide it instead of showing the new one
        if (this.customView != null) {
            onHideCustomView()
            return
        }

        this.customView = view
        // Saved before landscape is forced, so onHideCustomView can put back the orientation the
        // activity had.
        this.originalOrientation = this.activity.requestedOrientation
        this.customViewCallback = callback

        // Both dimensions MATCH_PARENT, so the view fills the container.
        this.fullscreenContainer!!.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        this.fullscreenContainer!!.visibility = View.VISIBLE

        this.activity.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    }
}
