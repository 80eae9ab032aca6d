/*
 * Renders highscore rows from the item_tippspiel_highscore layout, copying each entry's position,
 * previous position, user, team and points into the holder's text views. Only
 * setTippspielHighscoreList notifies the RecyclerView; setItems changes the data silently.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.model.tippspiel.TippspielHighscoreItem
import de.valterio.viewholder.tippspiel.TippspielHighScoreViewHolder

import java.util.ArrayList

class TippspielHighscoreAdapter(private val context: Context) : RecyclerView.Adapter<TippspielHighScoreViewHolder>() {
    private var items: ArrayList<TippspielHighscoreItem>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so rows never bind before data is set.
        return if (items?.size == 0 || items == null) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielHighScoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_tippspiel_highscore,
            parent,
            false
        )

        return TippspielHighScoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: TippspielHighScoreViewHolder, position: Int) {
        val item = items!![position]

        // Each text is set only if the holder has that view; position 1 after 4 reads "1." beside
        // "(4.)".
        holder.position?.text = "${item.position!!}."
        holder.oldPosition?.text = "(${item.oldPosition}.)"
        holder.user?.text = item.username
        // Blank or missing team names fall back to "-".
        if (item.teamname.isNullOrBlank()) {
            holder.team?.text = "-"
        } else {
            holder.team?.text = item.teamname
        }
        holder.points?.text = "${item.points}"
    }

    fun getContext(): Context {
        return this.context
    }

    /**
     * Exposes the stored list itself, so edits made through it bypass notification.
     */
    fun getItems(): ArrayList<TippspielHighscoreItem>? {
        return this.items
    }

    fun setItems(items: ArrayList<TippspielHighscoreItem>?) {
        this.items = items
    }

    fun setTippspielHighscoreList(highScores: ArrayList<TippspielHighscoreItem>) {
        this.items = highScores
        notifyDataSetChanged()
    }
}
