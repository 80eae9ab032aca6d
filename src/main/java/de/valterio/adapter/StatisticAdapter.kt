/*
 * Binds statistic entries to rows inflated from the item_live layout; setData replaces the whole
 * list and redraws.
 */
package de.valterio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.model.statistic.StatisticItem
import de.valterio.viewholder.statistic.StatisticViewHolder

import java.util.ArrayList

class StatisticAdapter : RecyclerView.Adapter<StatisticViewHolder>() {
    /**
     * Public and mutable: assigning it directly skips notifyDataSetChanged, so only setData
     * refreshes the view.
     */
    var statisticItems: ArrayList<StatisticItem> = ArrayList()

    override fun getItemCount(): Int {
        return statisticItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticViewHolder {
        return StatisticViewHolder(
            (LayoutInflater.from(parent.context).inflate(
                R.layout.item_live,
                parent,
                false
            )) as ViewGroup
        )
    }

    override fun onBindViewHolder(holder: StatisticViewHolder, position: Int) {
        holder.bind(statisticItems[position])
    }

    fun setData(statistics: ArrayList<StatisticItem>) {
        // Keeps the caller's list object rather than a copy, so later changes to that list reach
        // the rows only after another notify.
        statisticItems = statistics
        notifyDataSetChanged()
    }
}
