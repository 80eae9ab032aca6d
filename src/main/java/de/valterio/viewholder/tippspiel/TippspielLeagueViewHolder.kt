/*
 * Inflates an item_tippspiel_selection row that shows a TippspielItem's text and image, and
 * reports taps to a TippspielLeagueListener. init stores the listener, and bind keeps the item
 * that onClick hands on. A row tapped before bind throws at leagueItem!!.
 */
package de.valterio.viewholder.tippspiel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.databinding.ItemTippspielSelectionBinding
import de.valterio.listener.tippspiel.TippspielLeagueListener
import de.valterio.model.tippspiel.TippspielItem

class TippspielLeagueViewHolder(parent: ViewGroup, listener: TippspielLeagueListener) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_tippspiel_selection, parent, false)
), View.OnClickListener {
    var listener: TippspielLeagueListener? = null

    var tippspielSelectionBinding: ItemTippspielSelectionBinding? = DataBindingUtil.bind(itemView)
    var title: TextView? = null
    var picture: ImageView? = null

    var leagueItem: TippspielItem? = null

    init {
        this.listener = listener
        itemView.setOnClickListener(this)
    }

    fun bind(leagueItem: TippspielItem) {
        this.leagueItem = leagueItem

        tippspielSelectionBinding?.title?.text = leagueItem.text
        // toInt turns picture into the drawable resource id. A null picture throws here.
        tippspielSelectionBinding?.image?.setImageResource(leagueItem.picture?.toInt()!!)
    }

    override fun onClick(v: View?) {
        listener?.onLeagueSelected(leagueItem!!)
    }
}
