/*
 * Row in the match schedule list: bind fills team names, flags, a date or LIVE label and the score
 * texts from a LiveScheduleMatch, then colours them by event status. A tap hands the bound match
 * to the listener. Bind must run before any tap, since the click listener is attached there and
 * onClick reads the stored match.
 */
package de.valterio.viewholder.live

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.databinding.ItemLiveScheduleBinding
import de.valterio.listener.live.LiveScheduleListener
import de.valterio.model.live.LiveBaseMatch
import de.valterio.model.live.LiveScheduleMatch
import de.valterio.utils.FlagHelper
import de.valterio.utils.LiveUtils

class LiveScheduleViewHolder(
        parent: ViewGroup,
        private val listener: LiveScheduleListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_live_schedule, parent, false)), View.OnClickListener {


    private val binding: ItemLiveScheduleBinding = DataBindingUtil.bind(itemView)!!
    private var match: LiveScheduleMatch? = null

    fun bind(match: LiveScheduleMatch) {
        this.match = match

        var score = ""
        var extra = ""

        val awayTeam = match.awayTeam
        val homeTeam = match.homeTeam

        // Without both teams, names and flags keep whatever the row showed before, and score and
        // extra stay empty.
        if (homeTeam != null && awayTeam != null) {
            score = LiveUtils.getScore(match)
            extra = LiveUtils.getScoreExtra(match)

            binding.teamHomeName.text = homeTeam.nickname
            binding.teamAwayName.text = awayTeam.nickname

            val flagService = FlagHelper(itemView.context)
            flagService.loadFlag(binding.teamHomeFlag, homeTeam.countryCode)
            flagService.loadFlag(binding.teamAwayFlag, awayTeam.countryCode)
        }
        var infoLabelColor: Int
        var scoreColor: Int
        var extraColor: Int


        // The date pattern label is kept for every status except MID, where it is replaced.
        var label = LiveUtils.getStartDate(match, "EEEE, dd.MM.yyyy, HH:mm 'Uhr'")
        itemView.setOnClickListener(this)

        // MID shows LIVE in red; any status other than MID and POST hides the result as "-:-" with
        // no extra text; POST keeps the computed score and extra.
        if (match.eventStatus == LiveBaseMatch.EventStatus.MID) {
            label = "LIVE"
            infoLabelColor = Color.RED
            scoreColor = Color.RED
            extraColor = Color.RED
        } else if (match.eventStatus != LiveBaseMatch.EventStatus.POST) {
            infoLabelColor = Color.BLACK
            scoreColor = Color.BLACK
            extraColor = Color.WHITE
            score = "-:-"
            extra = ""
        } else {
            infoLabelColor = Color.BLACK
            scoreColor = Color.BLACK
            extraColor = Color.WHITE
        }


        binding.infoLabel.setTextColor(infoLabelColor)
        binding.score.setTextColor(extraColor)
        binding.score2.setTextColor(scoreColor)

        // score shows the score string and score2 the extra string.
        binding.infoLabel.text = label
        binding.score.text = score
        binding.score2.text = extra

    }

    override fun onClick(v: View?) {
        // Never null here, as the listener is attached only inside bind after match is set.
        listener.onMatchClicked(match!!)
    }
}
