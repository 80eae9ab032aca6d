/*
 * Holds the rank, previous rank, arrow, team, admin and points views of one team highscore row,
 * found by id when the holder is built. oldPosition uses the extra id, and a missing id leaves its
 * field null.
 */
package de.valterio.viewholder.tippspiel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R

class TippspielTeamHighScoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var position: TextView? = view.findViewById(R.id.rang)
    var oldPosition: TextView? = view.findViewById(R.id.extra)
    var arrow: ImageView? = view.findViewById(R.id.arrow)
    var team: TextView? = view.findViewById(R.id.team)
    var admin: TextView? = view.findViewById(R.id.admin)
    var points: TextView? = view.findViewById(R.id.points)

}
