/*
 * Pager fragment that closes the soft keyboard whenever another page is selected and when the
 * fragment pauses.
 */
package de.valterio.fragment

import de.valterio.utils.Utils

class OthersViewPagerFragment : ViewPagerFragment() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        //hide keyboard
        Utils.closeKeyboard(activity)
    }

    override fun onPause() {
        activity?.let { Utils.closeKeyboard(it) }
        super.onPause()
    }
}
