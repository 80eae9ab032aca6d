/*
 * Shows TippspielWebItem entries in a RecyclerView. setData swaps in the whole list and redraws
 * every row. Each row is inflated from item_live and built with the listener given to the adapter,
 * and binding hands one item to its holder.
 */
package de.valterio.adapter.tippspielweb

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.listener.tippspielweb.TippspielWebLeagueListener
import de.valterio.model.tippspielweb.TippspielWebItem
import de.valterio.viewholder.tippspielweb.TippspielWebViewHolder

class TippspielWebAdapter(private var listener: TippspielWebLeagueListener) :
    RecyclerView.Adapter<TippspielWebViewHolder>() {
    private var listItems: ArrayList<TippspielWebItem>? = null

    fun setData(listItems: ArrayList<TippspielWebItem>) {
        this.listItems = listItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return listItems?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielWebViewHolder {
        // inflate the xml layout to view item
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_live, parent, false) as ViewGroup
        // return created viewHolder
        return TippspielWebViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: TippspielWebViewHolder, position: Int) {
        // This runs only after setData, because getItemCount reports 0 while the list is still
        // null.
        val item = listItems!![position]
        holder.bind(item)
    }
}
