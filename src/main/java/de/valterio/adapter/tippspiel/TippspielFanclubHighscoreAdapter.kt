/*
 * Fills fan-club highscore rows by writing each item's fields straight into the holder's text
 * views in onBindViewHolder. setFanclubHighscoreList replaces the list and redraws, while setItems
 * only swaps it without notifying.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.model.tippspiel.TippspielFanclubHighscoreItem
import de.valterio.viewholder.tippspiel.TippspielFanclubHighscoreViewHolder

import java.util.ArrayList

class TippspielFanclubHighscoreAdapter(private val context: Context) : RecyclerView.Adapter<TippspielFanclubHighscoreViewHolder>() {
    private var items: ArrayList<TippspielFanclubHighscoreItem>? = null

    override fun getItemCount(): Int {
        // Null or empty both yield zero rows.
        return if (items?.size == 0 || items == null) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielFanclubHighscoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_tippspiel_highscore,
            parent,
            false
        )

        return TippspielFanclubHighscoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: TippspielFanclubHighscoreViewHolder, position: Int) {
        val item = items?.get(position)!!

        // Holder views are nullable, and each write is skipped when its view is absent. Example:
        // position 3 with old position 5 gives "3." and "(5.)".
        holder.position?.text = "${item.position!!}."
        holder.oldPosition?.text = "(${item.oldPosition}.)"
        holder.username?.text = item.username
        // A null, empty or whitespace-only team name shows as a dash.
        if (item.teamname.isNullOrBlank()) {
            holder.teamname?.text = "-"
        } else {
            holder.teamname?.text = item.teamname
        }
        holder.points?.text = "${item.points}"
    }

    /**
     * Returns the context given at construction; the adapter itself inflates with the parent's
     * context instead.
     */
    fun getContext(): Context {
        return this.context
    }

    fun getItems(): ArrayList<TippspielFanclubHighscoreItem>? {
        return this.items
    }

    fun setItems(items: ArrayList<TippspielFanclubHighscoreItem>?) {
        this.items = items
    }

    fun setFanclubHighscoreList(highScores: ArrayList<TippspielFanclubHighscoreItem>) {
        this.items = highScores
        notifyDataSetChanged()
    }
}
