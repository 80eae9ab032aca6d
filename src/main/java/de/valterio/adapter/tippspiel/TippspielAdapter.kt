/*
 * Turns league-grouped tip-game items into one flat list for a RecyclerView. setData stores the
 * map, rebuilds listItems through createListItems and then notifies; every row holder gets the
 * shared image URL map and league listener.
 */
package de.valterio.adapter.tippspiel

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.listener.tippspiel.TippspielLeagueListener
import de.valterio.model.tippspiel.TippspielItem
import de.valterio.viewholder.tippspiel.TippspielViewHolder

import java.util.ArrayList
import java.util.LinkedHashMap

class TippspielAdapter(private val imageUrl: LinkedHashMap<String, String>,
                       private var listener: TippspielLeagueListener) : RecyclerView.Adapter<TippspielViewHolder>() {
    private var leagues: LinkedHashMap<String, ArrayList<TippspielItem>>? = null
    private var listItems: ArrayList<TippspielItem>? = null

    fun setData(leagues: LinkedHashMap<String, ArrayList<TippspielItem>>) {
        this.leagues = leagues

        this.createListItems()
        notifyDataSetChanged()
    }

    /**
     * Walks the keys in the LinkedHashMap's insertion order, so leagues keep their order: league A
     * with 2 items and B with 3 give five rows, positions 0–1 from A and 2–4 from B.
     */
    private fun createListItems() {
        if (leagues != null) {
            listItems = ArrayList()

            for (league in leagues!!.keys) {
                for (item in leagues!![league]!!) {
                    listItems!!.add(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Zero until setData has run.
        return listItems?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielViewHolder {
        return TippspielViewHolder(
            (LayoutInflater.from(parent.context).inflate(R.layout.item_live, parent, false)) as ViewGroup, imageUrl, listener
        )
    }

    override fun onBindViewHolder(holder: TippspielViewHolder, position: Int) {
        holder.bind(listItems!![position])
        // The same item goes to both bind and setLeagueItem.
        holder.setLeagueItem(listItems!![position])
    }
}
