/*
 * Drives a tab pager whose tab 0 counts live tickers and tab 1 counts live streams; the text
 * colour of each tab reflects whether live content exists. A host activity that implements
 * LiveEventAvailableObservable pushes LiveBadge counts into onLiveEventIsAvailable from attach
 * until detach. The latest badge is kept and also read by the tab listener. Red marks a tab with
 * live items, green a selected tab without them, and gray an unselected one. Every tab receives a
 * custom TextView in onViewCreated, and all later colour changes cast customView to that type.
 */
package de.valterio.fragment.live

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout

import de.valterio.R
import de.valterio.fragment.ViewPagerFragment
import de.valterio.model.live.LiveBadge
import de.valterio.observer.LiveEventAvailableObservable
import de.valterio.observer.LiveEventAvailableObserver

@java.lang.Deprecated
class LiveStreamsViewPagerFragment : ViewPagerFragment(), LiveEventAvailableObserver {

    private var colorRed: Int? = null
    private var colorGray: Int? = null
    private var colorGreen: Int? = null
    private var tabLayout: TabLayout? = null
    /**
     * Holds the most recent badge and is replaced on every update; the tab listener reads it to
     * decide whether a tab may be recoloured.
     */
    private var liveBadge = LiveBadge()

    /**
     * If the host does not implement the observable interface, no badge arrives and tabs only ever
     * show green or gray.
     */
    override fun onAttach(context: Context) {
        if (context is LiveEventAvailableObservable) {
            context.attachObserver(this)
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The colours are resolved once here, while a context is guaranteed to be attached, and
        // are later unwrapped with !!.
        colorRed = ContextCompat.getColor(context!!, R.color.red)
        colorGray = ContextCompat.getColor(context!!, R.color.dfb_gray_1)
        colorGreen = ContextCompat.getColor(context!!, R.color.dfb_green_menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById<View>(R.id.sliding_tabs) as TabLayout?

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only tabs with a zero count are recoloured, so a red tab stays red across
                // selection changes; for example, with countLiveStreams 0, selecting tab 1 turns
                // it green.
                if (tab.position == 1 && liveBadge.countLiveStreams == 0 || tab.position == 0 && liveBadge.countLiveTickers == 0) {
                    (tabLayout!!.getTabAt(tab.position)?.customView as TextView).setTextColor(
                        colorGreen!!
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.position == 1 && liveBadge.countLiveStreams == 0 || tab.position == 0 && liveBadge.countLiveTickers == 0) {
                    (tabLayout!!.getTabAt(tab.position)?.customView as TextView).setTextColor(
                        colorGray!!
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Each tab's view is replaced with the inflated TextView and coloured by the current
        // selection; the listener and the badge handler depend on this cast target.
        for (i in 0 until tabLayout!!.tabCount) {
            val tab = tabLayout!!.getTabAt(i)
            tabLayout!!.getTabAt(i)?.setCustomView(
                LayoutInflater.from(context).inflate(R.layout.tablayout_custom_view, null) as TextView
            )
            val tabTextView = tab?.customView as TextView
            tabTextView.setTextColor(if (tab!!.isSelected) colorGreen!! else colorGray!!)
        }

    }

    override fun onLiveEventIsAvailable(liveBadge: LiveBadge) {
        this.liveBadge = liveBadge

        // This only ever sets red. A tab whose count drops to 0 regains green or gray only on its
        // next selection change.
        if (liveBadge.countLiveTickers > 0 && liveBadge.countLiveStreams > 0) {
            (tabLayout!!.getTabAt(0)?.customView as TextView).setTextColor(colorRed!!)
            (tabLayout!!.getTabAt(1)?.customView as TextView).setTextColor(colorRed!!)
        } else if (liveBadge.countLiveTickers > 0 && liveBadge.countLiveStreams == 0) {
            (tabLayout!!.getTabAt(0)?.customView as TextView).setTextColor(colorRed!!)
        } else if (liveBadge.countLiveTickers == 0 && liveBadge.countLiveStreams > 0) {
            (tabLayout!!.getTabAt(1)?.customView as TextView).setTextColor(colorRed!!)
        }
    }

    override fun onDetach() {
        // Unregisters from the same host that onAttach registered with, so no further badge
        // updates reach a detached fragment.
        val ctx = context
        if (ctx is LiveEventAvailableObservable) {
            ctx.detachObserver(this)
        }
        super.onDetach()
    }

}
