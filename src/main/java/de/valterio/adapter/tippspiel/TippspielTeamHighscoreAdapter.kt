/*
 * Lists team highscores in a RecyclerView, turning each TippspielTeamHighscoreItem into one
 * item_tippspiel_team_highscore row with rank, previous rank, team name, admin name and points.
 * setTippspielTeamHighscoreList replaces the entire list and rebinds every row. Before that first
 * call the count is zero.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.valterio.R
import de.valterio.model.tippspiel.TippspielTeamHighscoreItem
import de.valterio.viewholder.tippspiel.TippspielTeamHighScoreViewHolder

class TippspielTeamHighscoreAdapter(val context: Context) : RecyclerView.Adapter<TippspielTeamHighScoreViewHolder>() {

    var items: ArrayList<TippspielTeamHighscoreItem>? = null

    override fun getItemCount(): Int {
        return if (items == null) {
            0
        } else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielTeamHighScoreViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_tippspiel_team_highscore, parent, false)
        return TippspielTeamHighScoreViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TippspielTeamHighScoreViewHolder, position: Int) {
        val highscoreItem = items!![position]
        // Ranks are formatted the same way as in the standings: current rank 4 and previous rank 2
        // appear as "4." and "(2.)".
        holder.position?.text = "${highscoreItem.position!!}."
        holder.oldPosition?.text = "(${highscoreItem.oldPosition}.)"
        holder.team?.text = highscoreItem.teamname
        holder.admin?.text = highscoreItem.adminname
        holder.points?.text = "${highscoreItem.points}"
    }

    fun setTippspielTeamHighscoreList(teamItems: ArrayList<TippspielTeamHighscoreItem>) {
        this.items = teamItems
        notifyDataSetChanged()
    }
}
