/*
 * Lists live competitions in a recycler view that supports swipe-to-refresh. The adapter is
 * created in onCreate, attached in onViewCreated, and a refresh starts at once; when parsing
 * finishes, the competitions from ParsingObjectData replace the adapter's data.
 */
package de.valterio.fragment.live

import android.content.Context
import android.os.Bundle
import android.view.View

import de.valterio.adapter.LiveAdapter
import de.valterio.model.live.LiveBadge
import de.valterio.model.live.LiveItem
import de.valterio.observer.LiveEventAvailableObservable
import de.valterio.provider.ParsingObjectData

@Deprecated("remove")
class LiveOverviewFragment : RecyclerViewSwipeRefreshFragment() {

    private var adapter: LiveAdapter? = null
    private var observable: LiveEventAvailableObservable? = null
    private val liveBadge: LiveBadge = LiveBadge()

    override fun onAttach(context: Context) {
        if (context is LiveEventAvailableObservable) {
            observable = context
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = LiveAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate always runs before onViewCreated, so adapter is set here.
        setAdapter(adapter!!)
        refresh()
    }

    override fun parsingFinished(url: String?, parsingOrder: Int) {
        val competitions: ArrayList<LiveItem>? = ParsingObjectData.getInstance().liveCompetitions
        // if data is null (No Connection) use old data
        if (competitions != null) {
            adapter?.setData(competitions)
        }
        hideProgress()
    }
}
