package de.valterio.fragment

import android.app.Activity

import de.valterio.utils.Utils

class OthersViewPagerFragment : ViewPagerFragment() {
    override fun onPageSelected(position: Int) {
        // Closes the keyboard on page change and on pause so it does not stay open over another
        // page.
        super.onPageSelected(position)
        //hide keyboard
        Utils.closeKeyboard(activity as Activity?)
    }

    override fun onPause() {
        activity?.let { Utils.closeKeyboard(it) }
        super.onPause()
    }
}
