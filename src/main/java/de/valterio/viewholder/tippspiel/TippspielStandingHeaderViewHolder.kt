/*
 * Inflates the item_tippspiel_standing_header row and exposes its group text view, found once by
 * id, so the adapter can fill it.
 */
package de.valterio.viewholder.tippspiel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R

class TippspielStandingHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_tippspiel_standing_header, parent, false)
) {

    var group: TextView? = itemView.findViewById(R.id.group)

}
