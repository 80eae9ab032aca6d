/*
 * Lists statistics for one match in a RecyclerView built in code. bind looks up the stats for the
 * current matchId in ParsingObjectData and hands them to the adapter.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.valterio.adapter.live.LiveStatsAdapter
import de.valterio.provider.ParsingObjectData

@Deprecated("delete")
class LiveStatsFragment : LiveBaseFragment() {
    private var adapter: LiveStatsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so that onCreateView, which runs afterwards, can attach it to the
        // list.
        adapter = LiveStatsAdapter(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val viewGroup = view as ViewGroup

        val recyclerView = RecyclerView(activityContext)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // Placing the list inside the base swipeRefreshLayout gives it pull-to-refresh; the base
        // view itself is what gets returned.
        swipeRefreshLayout.addView(recyclerView)
        return viewGroup
    }

    override fun bind() {
        hideProgress()
        val matchId = matchId
        // Progress is hidden in every case, but the data is written only when a match id exists
        // and the view is still alive.
        if (matchId != null && !isViewDestroyed) {
            val liveStats = ParsingObjectData.getInstance().getLiveStats(matchId)
            adapter?.setData(liveStats)
        }
    }
}
