/*
 * Privacy pager with a switch for analytics tracking. The switch is checked when analytics is not
 * opted out, and toggling it writes the inverse back to AnalyticsManager. The tab strip is shown
 * only when there is more than one sub-fragment.
 */
package de.valterio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch

import androidx.core.view.isVisible

import de.valterio.R
import de.valterio.analytics.AnalyticsManager

class PrivacyPagerFragment : ViewPagerFragment(), CompoundButton.OnCheckedChangeListener {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_privay_pager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)!!

        analyticsOptOutSwitch = v.findViewById(R.id.analyticsOptOutSwitch)
        // The checked state is set before the listener is attached, so the initial value does not
        // trigger onCheckedChanged.
        analyticsOptOutSwitch!!.isChecked = !AnalyticsManager.get().isOptOut
        analyticsOptOutSwitch!!.setOnCheckedChangeListener(this)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.sliding_tabs)?.isVisible = subFragments.size > 1
    }

    private var analyticsOptOutSwitch: Switch? = null
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AnalyticsManager.get().isOptOut = !isChecked
    }
}
