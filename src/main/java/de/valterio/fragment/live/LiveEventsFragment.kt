/*
 * Shows a live match's events in a list that is built in code and added to the swipe-refresh
 * layout. bind hides the progress and, when there is a match id and the view still exists, gives
 * the adapter the match from the shared ParsingObjectData.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.valterio.adapter.live.LiveEventsAdapter
import de.valterio.provider.ParsingObjectData

@Deprecated("delete")
class LiveEventsFragment : LiveBaseFragment() {

    /**
     * Created with the fragment, so bind updates the same adapter the list was given in
     * onCreateView.
     */
    private val adapter = LiveEventsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        val recyclerView = RecyclerView(activityContext)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        swipeRefreshLayout.addView(recyclerView)

        return view
    }

    override fun bind() {
        hideProgress()
        if (matchId != null && !isViewDestroyed) {
            val liveMatch = ParsingObjectData.getInstance().getLiveMatch(matchId)
            adapter.setData(liveMatch)
        }
    }
}
