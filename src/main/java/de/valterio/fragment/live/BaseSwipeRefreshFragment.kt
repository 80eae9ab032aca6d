/*
 * Base swipe-refresh fragment that tints the refresh spinner, pads root pages in landscape and
 * logs an analytics view when its view is created, unless it is nested in a parent fragment. The
 * logged path is the content page's pixel category, with each key from the optional
 * analyticsReplacements bundle replaced by that key's string value, one key after another.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.cyvovio.lib.fragments.LaolaBaseSwipeRefreshFragment

import de.valterio.R
import de.valterio.analytics.AnalyticsManager
import de.valterio.interfaces.Analytics

open class BaseSwipeRefreshFragment : LaolaBaseSwipeRefreshFragment(), Analytics {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        swipeRefreshLayout.setColorSchemeResources(R.color.dfb_green_middle)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!analyticsAutoLoggingDisabled()) {
            analyticsLogView()
        }
    }

    override fun applyPaddingToView(view: View, useVerticals: Boolean) {
        pageLayout?.let {
            if (contentPage!!.isRootPage) {
                // root pages get side padding in landscape based on the screen dimensions
                val metric = activityContext.resources.displayMetrics
                // For example, a 1920×1080 screen gives (1920 − 1080) / 4 = 210 px on each side;
                // the padding is set before the base class applies it.
                it.setLandscapePaddingLeft((metric.widthPixels - metric.heightPixels) / 4)
                it.setLandscapePaddingRight((metric.widthPixels - metric.heightPixels) / 4)
            }
        }
        super.applyPaddingToView(view, useVerticals)
    }


    override fun analyticsLogView() {
        AnalyticsManager.get().logView(getAnalyticsPath())
    }

    override fun getAnalyticsReplacements(): Bundle?{
        return arguments?.getBundle("analyticsReplacements")
    }

    override fun analyticsAutoLoggingDisabled(): Boolean {
        return parentFragment != null
    }

    override fun getAnalyticsPath(): String? {
        var path: String? = contentPage?.pixelCategory
        // Null or empty categories are returned unchanged, so no replacement runs on them.
        if (path.isNullOrEmpty()) {
            return path
        }
        val replacements = getAnalyticsReplacements()
        if (replacements != null) {
            for (key in replacements.keySet()) {
                // A key without a string value is replaced by an empty string, so "a/{team}" with
                // {team} unmapped becomes "a/". Later keys also act on text inserted by earlier
                // ones.
                val replacement = replacements.getString(key) ?: ""
                path = path!!.replace(key, replacement, ignoreCase = false)
            }
        }
        return path
    }

    /**
     * Does nothing here; subclasses override it to react to parse results.
     */
    override fun parsingFinished(url: String?, parsingOrder: Int) {}
}
