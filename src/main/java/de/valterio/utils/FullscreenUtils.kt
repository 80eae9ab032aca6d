package de.valterio.utils

import android.app.Activity
import android.content.Context
import android.view.View
import de.valterio.R

class FullscreenUtils {
    companion object {

        /**
         * Enables or disables the fullscreen mode.
         *
         * @param activity the current activity
         * @param fullscreen if the fullscreen mode should be enabled (true) or disabled (false)
         */
        fun setFullscreenMode(activity: Activity, fullscreen: Boolean) {
            var flags = 0

            if (fullscreen) {
                flags = or(flags, View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                flags = or(flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                flags = or(flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                flags = or(flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) // hide nav bar
                flags = or(flags, View.SYSTEM_UI_FLAG_FULLSCREEN) // hide status bar
                flags = or(flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }

            activity.window.decorView.systemUiVisibility = flags
        }

        /**
         * Checks if the current device is a tablet or not.
         *
         * @param context the current context
         * @return true if the device is a tablet, otherwise false.
         */
        fun isTablet(context: Context): Boolean {
            return context.resources.getBoolean(R.bool.isTablet)
        }

        fun <T> asList(vararg ts: T): List<T> {
            val result = ArrayList<T>()
            for (t in ts)
                result.add(t)
            return result
        }

        private fun or(a: Int, b: Int): Int = a or b
    }
}
