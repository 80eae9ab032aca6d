/*
 * Shows the live text entries for one match in a RecyclerView added to the base pull-to-refresh
 * layout. bind fetches the texts for the current matchId from ParsingObjectData.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.valterio.adapter.live.LiveTextAdapter
import de.valterio.provider.ParsingObjectData

@Deprecated("delete")
class LiveTextFragment : LiveBaseFragment() {
    /**
     * Created together with the fragment, so it exists before onCreateView attaches it and before
     * any bind.
     */
    private val adapter = LiveTextAdapter()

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

        // Placed inside swipeRefreshLayout so that pulling the list triggers a refresh.
        swipeRefreshLayout.addView(recyclerView)
        return viewGroup
    }

    override fun bind() {
        hideProgress()
        val matchId = matchId
        // No update happens without a match id or after the view is destroyed; progress is hidden
        // in every case.
        if (matchId != null && !isViewDestroyed) {
            adapter.setData(ParsingObjectData.getInstance().getLiveTexts(matchId))
        }
    }
}
