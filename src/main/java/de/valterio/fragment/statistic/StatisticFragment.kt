/*
 * Shows statistics in the inherited recycler view. A StatisticAdapter is attached when the view is
 * created, a progress indicator is shown and refresh() is called. parsingFinished later pushes the
 * statistics held by ParsingObjectData into the adapter and hides the indicator.
 */
package de.valterio.fragment.statistic

import android.os.Bundle
import android.view.View

import de.valterio.adapter.StatisticAdapter
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment
import de.valterio.provider.ParsingObjectData

class StatisticFragment : RecyclerViewSwipeRefreshFragment() {
    var adapter: StatisticAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = StatisticAdapter()

        recyclerView?.adapter = adapter

        showProgress()
        refresh()
    }

    override fun parsingFinished(url: String?, parsingOrder: Int) {
        val statistics = ParsingObjectData.getInstance().statistics;

        adapter?.setData(statistics)

        hideProgress()
    }
}
