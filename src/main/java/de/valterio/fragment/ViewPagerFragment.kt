/*
 * Adds analytics view logging to a pager fragment by forwarding each log to the page fragment at
 * the current position, when that page implements Analytics. A view is logged when the view is
 * created, unless the pager sits inside a parent fragment, and again on each page change after
 * currentPosition is updated.
 */
package de.valterio.fragment

import android.os.Bundle
import android.view.View

import at.cyvovio.lib.fragments.LaolaViewPagerFragment

import de.valterio.R
import de.valterio.interfaces.Analytics

open class ViewPagerFragment : LaolaViewPagerFragment(), Analytics {

    private var currentPosition = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!analyticsAutoLoggingDisabled()) {
            analyticsLogView()
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        currentPosition = position
        analyticsLogView()
    }

    override fun analyticsLogView() {
        // Guards the list lookup, so a position at or past the page count logs nothing.
        if (fragmentPagerAdapter.count > currentPosition) {
            val fragment = fragmentPagerAdapter?.fragments?.get(currentPosition)
            if (fragment is Analytics) {
                fragment.analyticsLogView()
            }
        }
    }

    override fun analyticsAutoLoggingDisabled(): Boolean {
        return parentFragment != null
    }

    override fun getAnalyticsReplacements(): Bundle {
        return arguments?.getBundle("analyticsReplacements") ?: Bundle()
    }

    override fun getAnalyticsPath(): String {
        return ""
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_viewpager
    }
}
