/*
 * Base fragment that shows a long toast on parsing errors and logs an analytics view once its view
 * exists, unless it is nested in another fragment. The logged path is the content page's pixel
 * category, with each key from the analyticsReplacements argument bundle replaced by its string
 * value.
 */
package de.valterio.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast

import at.cyvovio.lib.fragments.LaolaBaseFragment

import de.valterio.R
import de.valterio.analytics.AnalyticsManager
import de.valterio.interfaces.Analytics

abstract class BaseFragment : LaolaBaseFragment(), Analytics {
    override fun parsingError(e: Exception?, url: String?, parsingOrder: Int) {
        super.parsingError(e, url, parsingOrder)
        Toast.makeText(
            activityContext,
            activityContext.resources.getString(R.string.parsing_error),
            Toast.LENGTH_LONG
        ).show()
        e!!.printStackTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!analyticsAutoLoggingDisabled()) {
            analyticsLogView()
        }
    }

    override fun analyticsLogView() {
        AnalyticsManager.get().logView(getAnalyticsPath())
    }

    override fun getAnalyticsReplacements(): Bundle? {
        return arguments?.getBundle("analyticsReplacements")
    }

    override fun analyticsAutoLoggingDisabled(): Boolean {
        // Nested fragments return true here, so onViewCreated skips automatic logging for them.
        return parentFragment != null
    }

    override fun getAnalyticsPath(): String? {
        val path: String? = contentPage?.pixelCategory
        if (path.isNullOrEmpty()) return path
        val replacements = getAnalyticsReplacements() ?: return path
        var newPath = path
        // Keys are applied in key-set order, so a later key can rewrite text inserted by an
        // earlier one. A key with no string value is removed from the path, so key "team" turns
        // "a/team" into "a/".
        for (key in replacements.keySet())
            newPath = newPath!!.replace(key, replacements.getString(key) ?: "")
        return newPath
    }
}
