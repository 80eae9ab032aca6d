package de.valterio.analytics

import android.content.Context
import android.util.Log

/**
 * Logs the viewed screens by their analytics path, unless the user has opted out. The opt-out is
 * kept in the preferences.
 */
class AnalyticsManager private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)

    var isOptOut: Boolean
        get() = preferences.getBoolean(KEY_OPT_OUT, false)
        set(value) = preferences.edit().putBoolean(KEY_OPT_OUT, value).apply()

    /**
     * A null or empty path (a page without analytics category) is not logged.
     */
    fun logView(path: String?) {
        if (!isOptOut && !path.isNullOrEmpty()) {
            Log.i(TAG, "view: $path")
        }
    }

    companion object {
        private const val TAG = "Analytics"
        private const val KEY_OPT_OUT = "optOut"
        private lateinit var instance: AnalyticsManager

        fun init(context: Context) {
            instance = AnalyticsManager(context.applicationContext)
        }

        @JvmStatic
        fun get(): AnalyticsManager = instance
    }
}
