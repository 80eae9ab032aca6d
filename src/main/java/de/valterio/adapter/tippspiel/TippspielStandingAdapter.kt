/*
 * Shows the Tippspiel standings in a RecyclerView, with one item_tippspiel_standing row per
 * TippspielStandingTeam. setStanding replaces the whole list in items and forces a full rebind.
 * Until it is called, the adapter reports no rows.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.valterio.R
import de.valterio.model.tippspiel.TippspielStandingTeam
import de.valterio.viewholder.tippspiel.TippspielStandingViewHolder

class TippspielStandingAdapter(val context: Context) : RecyclerView.Adapter<TippspielStandingViewHolder>() {

    var items: ArrayList<TippspielStandingTeam>? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is drawn before the first setStanding.
        return if (items == null) {
            0
        } else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielStandingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_tippspiel_standing, parent, false)
        return TippspielStandingViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TippspielStandingViewHolder, position: Int) {
        val standingTeam = items!![position]
        // The current position gets a trailing dot and the previous one is wrapped in parentheses.
        // For example, position 3 and old position 5 show as "3." and "(5.)".
        holder.position?.text = "${standingTeam.position!!}."
        holder.oldPosition?.text = "(${standingTeam.oldPosition}.)"
        holder.user?.text = standingTeam.user
        holder.team?.text = standingTeam.team
        holder.points?.text = "${standingTeam.points}"
    }

    fun setStanding(standing: ArrayList<TippspielStandingTeam>) {
        this.items = standing
        notifyDataSetChanged()
    }
}
