/*
 * Renders a StatisticItem as an item_live row with its icon and name, and opens the stats screen
 * for that item when the row is tapped. bind has to run before any tap, because onClick passes the
 * stored statisticItem to ActivityHelper.startStatsActivity.
 */
package de.valterio.viewholder.statistic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.valterio.R
import de.valterio.databinding.ItemLiveBinding
import de.valterio.model.statistic.StatisticItem
import de.valterio.utils.ActivityHelper

class StatisticViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_live, parent, false)
), View.OnClickListener {

    var liveBinding: ItemLiveBinding? = DataBindingUtil.bind(itemView)

    var statisticItem: StatisticItem? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        ActivityHelper.startStatsActivity(v!!.context, statisticItem)
    }

    fun bind(statisticItem: StatisticItem) {
        this.statisticItem = statisticItem
        // A null icon skips the https rewrite and reaches Picasso as null.
        Picasso.get().load(statisticItem.icon?.let { httpToHttps(it) }).into(liveBinding?.icon)
        liveBinding?.title?.text = statisticItem.name
    }

    private fun httpToHttps(iconUrl: String): String {
        return if (iconUrl.startsWith("http:")) {
            iconUrl.replace("http:", "https:")
        } else {
            iconUrl
        }
    }

}
