/*
 * Shows a Match's home team in an item_statistics_standing row inflated into the parent
 * RecyclerView. bind keeps the match, loads the home team's small logo into homeTeamFlag with
 * Picasso and writes the team's name into homeTeamText. The row is registered as its own click
 * listener.
 */
package de.valterio.viewholder.statistic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.valterio.R
import de.valterio.databinding.ItemStatisticsStandingBinding
import de.valterio.model.statistic.Match

class MatchStandingViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_statistics_standing, parent, false)
), View.OnClickListener {

    var statisticsStandingBinding: ItemStatisticsStandingBinding? = DataBindingUtil.bind(itemView)

    var match: Match? = null

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(match: Match) {
        this.match = match
        Picasso.get().load(match.home?.logo_small).into(statisticsStandingBinding?.homeTeamFlag)
        statisticsStandingBinding?.homeTeamText?.text = match.home?.name
    }

    override fun onClick(v: View?) {
    }
}
