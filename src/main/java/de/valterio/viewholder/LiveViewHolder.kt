/*
 * Row in a list of live items: bind shows the item's image and name, and a tap on the row opens
 * the live screen for the item last bound.
 */
package de.valterio.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.valterio.R
import de.valterio.databinding.ItemLiveBinding
import de.valterio.model.live.LiveItem
import de.valterio.utils.ActivityHelper

class LiveViewHolder(
        parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live, parent, false)), View.OnClickListener {


    var liveItem: LiveItem? = null
    /**
     * Typed as nullable, so the safe calls in bind skip setting views when no binding exists.
     */
    var liveBinding: ItemLiveBinding? = DataBindingUtil.bind(itemView)

    init {
        // Set once at creation, so a tap before bind passes a null liveItem.
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        ActivityHelper.startLiveActivity(v!!.context,liveItem)
    }

    fun bind(liveItem: LiveItem) {
        this.liveItem = liveItem

        Picasso.get().load(liveItem.image).into(liveBinding?.icon)
        liveBinding?.title?.text=  liveItem.name

    }
}
