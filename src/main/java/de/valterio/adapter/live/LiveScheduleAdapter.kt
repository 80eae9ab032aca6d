/*
 * Displays live schedule matches, building each row with the shared listener; setData swaps in a
 * new list, possibly null, and redraws.
 */
package de.valterio.adapter.live

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.listener.live.LiveScheduleListener
import de.valterio.model.live.LiveScheduleMatch
import de.valterio.viewholder.live.LiveScheduleViewHolder

class LiveScheduleAdapter(private val listener: LiveScheduleListener) : RecyclerView.Adapter<LiveScheduleViewHolder>() {
    private var matches: List<LiveScheduleMatch>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveScheduleViewHolder {
        return LiveScheduleViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: LiveScheduleViewHolder, position: Int) {
        holder.bind(matches!![position])
    }

    override fun getItemCount(): Int {
        // Null counts as zero rows, which keeps the !! in onBindViewHolder from being reached
        // before data arrives.
        return if (matches == null) {0} else matches!!.size
    }

    fun setData(matches: List<LiveScheduleMatch>?){
        // The reference is stored exactly as given.
        this.matches =matches
        notifyDataSetChanged()
    }

}
