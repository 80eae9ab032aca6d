/*
 * Shows live entries in a RecyclerView, one LiveViewHolder per item; setData rebuilds the
 * adapter's own list from the caller's list and redraws every row.
 */
package de.valterio.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.model.live.LiveItem
import de.valterio.viewholder.LiveViewHolder

import java.util.ArrayList

class LiveAdapter : RecyclerView.Adapter<LiveViewHolder>() {
    /**
     * Owned by the adapter and filled only through setData, so the caller's list object is never
     * stored here.
     */
    private var liveItems = ArrayList<LiveItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        return LiveViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return liveItems.size
    }

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        holder.bind(liveItems[position])
    }

    fun setData(liveItems: ArrayList<LiveItem>) {
        // Example: five incoming items, two with a null type, leave three rows.
        this.liveItems.clear()
        // only keep items that have a type
        for (item in liveItems){
            if (item.type != null){
                this.liveItems.add(item)
            }
        }
        notifyDataSetChanged()
    }

}
