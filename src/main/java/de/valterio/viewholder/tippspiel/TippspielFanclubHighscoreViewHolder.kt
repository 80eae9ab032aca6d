/*
 * Holds the views of one fanclub highscore row, each looked up once by id when the holder is
 * built. username and teamname map to the user and team ids, oldPosition maps to extra, and any id
 * missing from the view leaves its field null.
 */
package de.valterio.viewholder.tippspiel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R

class TippspielFanclubHighscoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var position: TextView? = view.findViewById(R.id.rang)
    var oldPosition: TextView? = view.findViewById(R.id.extra)
    var arrow: ImageView? = view.findViewById(R.id.arrow)
    var username: TextView? = view.findViewById(R.id.user)
    var teamname: TextView? = view.findViewById(R.id.team)
    var points: TextView? = view.findViewById(R.id.points)

}
