/*
 * Shows statistics in a swipe-to-refresh list. The adapter is made once in onCreate, attached when
 * the view exists, and a refresh starts with the progress showing. When parsing finishes, the
 * adapter gets the statistics held by the shared ParsingObjectData instance and the progress is
 * hidden.
 */
package de.valterio.fragment

import android.os.Bundle
import android.view.View

import de.valterio.adapter.StatisticAdapter
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment
import de.valterio.provider.ParsingObjectData

class StatisticsFragment : RecyclerViewSwipeRefreshFragment() {

    var adapter: StatisticAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = StatisticAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is set in onCreate, which runs before onViewCreated, so the assertion holds
        // here.
        setAdapter(adapter!!)

        showProgress()
        refresh()
    }

    override fun parsingFinished(url: String?, parsingOrder: Int) {
        super.parsingFinished(url, parsingOrder)

        val data = ParsingObjectData.getInstance().statistics
        adapter?.setData(data)

        hideProgress()
    }
}
