/*
 * Lists Tippspiel leagues in the inherited recycler view and opens a chosen league in the browser
 * through MainActivity. The fragment passes itself to TippspielWebAdapter as the listener, so
 * onLeagueSelected receives the selection. parsingFinished fills the adapter from
 * ParsingObjectData and keeps calling refresh() until items exist.
 */
package de.valterio.fragment.tippspielweb

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.valterio.App
import de.valterio.R
import de.valterio.activity.MainActivity
import de.valterio.adapter.tippspielweb.TippspielWebAdapter
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment
import de.valterio.listener.tippspielweb.TippspielWebLeagueListener
import de.valterio.model.tippspielweb.TippspielWebItem
import de.valterio.provider.ParsingObjectData

class TippspielWebFragment : RecyclerViewSwipeRefreshFragment(), TippspielWebLeagueListener {

    var app: App? = null
    var adapter: TippspielWebAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nullable cast gives null when no activity is attached, but it still throws if the
        // application context is not an App.
        app = activity?.applicationContext as App?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            adapter = TippspielWebAdapter(this)
            recyclerView?.adapter = adapter

            showProgress()
            refresh()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activityContext, R.string.error, Toast.LENGTH_LONG).show()
            (activityContext as Activity).finish()
        }
    }

    override fun parsingFinished(url: String?, parsingOrder: Int) {
        // Only callbacks with parsingOrder 0 are handled; other orders leave the list and the
        // progress indicator unchanged.
        if (parsingOrder == 0) {
            val items = ParsingObjectData.getInstance().getTippspielWebItems()
            if (items != null) {
                adapter?.setData(items)
                hideProgress()
            } else {
                // While no items are available, the progress stays visible and another refresh is
                // started, with no limit on retries.
                refresh();
            }
        }
    }

    override fun generateLayoutManager(): RecyclerView.LayoutManager {
        var manager: RecyclerView.LayoutManager

        // On tablets the list becomes a two-column staggered grid whose items are moved between
        // spans to close gaps.
        if (activityContext.getResources().getBoolean(R.bool.configLibIsTablet)) {
            manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        } else {
            manager = super.generateLayoutManager()
        }

        return manager
    }

    override fun onLeagueSelected(league: TippspielWebItem) {
        (activity as MainActivity).openTippspielInBrowser(league)
    }
}
