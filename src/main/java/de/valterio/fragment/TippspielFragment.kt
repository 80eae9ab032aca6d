/*
 * Lists Tippspiel leagues and opens a league's activity when an online league is selected.
 * onViewCreated builds the adapter from an image URL map in the content page extras, with this
 * fragment as its league listener, then starts a refresh. Any failure there shows an error toast
 * and finishes the host activity. Parse results arrive by parsingOrder: 0 fills the adapter with
 * leagues and 1 stores the config. The progress stays visible until the config result has arrived.
 */
package de.valterio.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import de.valterio.R
import de.valterio.adapter.tippspiel.TippspielAdapter
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment
import de.valterio.listener.tippspiel.TippspielLeagueListener
import de.valterio.model.tippspiel.TippspielConfig
import de.valterio.model.tippspiel.TippspielItem
import de.valterio.provider.ParsingObjectData
import de.valterio.utils.ActivityHelper

@Deprecated("remove", ReplaceWith(""))
class TippspielFragment : RecyclerViewSwipeRefreshFragment(), TippspielLeagueListener {
    var adapter: TippspielAdapter? = null
    var config: TippspielConfig? = null
    /**
     * Set once the order-1 result arrives; a league result alone does not hide the progress.
     */
    private var allParsingCompleted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A missing or wrongly typed extra gives null here, so the !! on the next line throws
            // into the catch below, which closes the activity.
            val imageUrl = contentPage.extras["imageUrl"] as? LinkedHashMap<String, String>
            this.adapter = TippspielAdapter(imageUrl!!, this)
            recyclerView?.adapter = adapter

            showProgress()
            refresh()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activityContext, R.string.error, Toast.LENGTH_LONG).show()
            (activityContext as Activity).finish()
        }

    }

    override fun generateLayoutManager(): RecyclerView.LayoutManager {
        // Tablets get two vertical staggered columns; other devices use the base layout manager.
        return if (activityContext.resources.getBoolean(R.bool.configLibIsTablet)) {
            StaggeredGridLayoutManager(2, RecyclerView.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
        } else super.generateLayoutManager()
    }

    override fun parsingFinished(url: String?, parsingOrder: Int) {
        when (parsingOrder) {
            0 -> {
                val data = ParsingObjectData.getInstance().tippspielLeagues
                adapter?.setData(data)
            }
            1 -> {
                config = ParsingObjectData.getInstance().tippspielConfig
                allParsingCompleted = true
            }
        }

        if (allParsingCompleted) {
            hideProgress()
        }
    }

    override fun onLeagueSelected(league: TippspielItem) {
        // Selecting an offline league does nothing; an online league needs id, text and
        // standingUrl set, or the !! throws.
        if (league.online) {
            ActivityHelper.startTippspielActivity(activityContext, league.id!!, league.text!!, league.standingUrl!!)
        }
    }

}
