/*
 * Shows one league as a list row, with a title and an icon looked up by id in a shared URL map,
 * and reports taps on it. bind only draws the row. The item a tap reports is the one given to
 * setLeagueItem, which bind does not set, so a caller must call setLeagueItem before any click or
 * onClick throws.
 */
package de.valterio.viewholder.tippspiel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.valterio.R
import de.valterio.databinding.ItemLiveBinding
import de.valterio.listener.tippspiel.TippspielLeagueListener
import de.valterio.model.tippspiel.TippspielItem

class TippspielViewHolder(
    parent: ViewGroup,
    private val imageUrl: LinkedHashMap<String, String>,
    listener: TippspielLeagueListener
) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false)),
    View.OnClickListener {
    var liveBinding: ItemLiveBinding? = null

    var tippspielItem: TippspielItem? = null

    var listener: TippspielLeagueListener? = listener

    init {
        liveBinding = DataBindingUtil.bind<ItemLiveBinding>(itemView)
        itemView.setOnClickListener(this)
    }

    /**
     * Shows the item's title; only the entry whose key equals the item's id loads an icon, with
     * no match the icon stays empty.
     */
    fun bind(tippspielItem: TippspielItem) {
        liveBinding?.title?.setText(tippspielItem.text)
        // Loading a null path first clears any icon a recycled row was still showing, before the
        // map lookup runs.
        Picasso.get().load(null as String?).into(liveBinding?.icon)
        if (imageUrl != null) {
            // Map keys are unique, so at most one entry matches and at most one real image load is
            // started per bind.
            for (entry in imageUrl.entries) {
                if (tippspielItem.id.equals(entry.key)) {
                    Picasso.get().load(entry.value).into(liveBinding?.icon)
                    liveBinding?.title?.setText(tippspielItem.text)
                }
            }
        }
    }

    /**
     * Within this class, the only writer of tippspielItem.
     */
    fun setLeagueItem(leagueItem: TippspielItem) {
        tippspielItem = leagueItem
    }

    override fun onClick(v: View) {
        listener?.onLeagueSelected(tippspielItem!!)
    }
}
