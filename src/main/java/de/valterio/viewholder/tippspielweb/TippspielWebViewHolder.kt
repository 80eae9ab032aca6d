/*
 * Shows one web league as a list row with its logo and title, and reports taps on it. bind stores
 * the item and loads the logo from the item's own URL. onClick passes that stored item to the
 * listener, so a tap before the first bind throws.
 */
package de.valterio.viewholder.tippspielweb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.valterio.R
import de.valterio.databinding.ItemLiveBinding
import de.valterio.listener.tippspielweb.TippspielWebLeagueListener
import de.valterio.model.tippspielweb.TippspielWebItem

class TippspielWebViewHolder(parent: ViewGroup, listener: TippspielWebLeagueListener):
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false)),
    View.OnClickListener {

    var liveBinding: ItemLiveBinding? = null
    var tippspielWebItem: TippspielWebItem? = null
    var listener: TippspielWebLeagueListener? = listener

    init {
        liveBinding = DataBindingUtil.bind<ItemLiveBinding>(itemView)
        itemView.setOnClickListener(this)
    }

    fun bind(tippspielWebItem: TippspielWebItem) {
        this.tippspielWebItem = tippspielWebItem

        // Each bind starts a new load into the same icon view, so an earlier load for a recycled
        // row is replaced by this one.
        Picasso.get().load(tippspielWebItem.league_logo).into(liveBinding?.icon)
        liveBinding?.title?.setText(tippspielWebItem.text)
    }

    override fun onClick(v: View) {
        listener?.onLeagueSelected(tippspielWebItem!!)
    }
}
