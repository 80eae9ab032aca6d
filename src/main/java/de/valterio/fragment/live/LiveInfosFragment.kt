/*
 * Shows the info tab of a live match: start date, venue, attendance, referees and up to three live
 * texts, or a no-data placeholder instead. bind reads the match and its live texts from the shared
 * ParsingObjectData by match id, fills the views and then switches between content and
 * placeholder. The binding is inflated straight into the swipe-refresh layout, and the
 * placeholder's icon and text are set once the view exists.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import at.laola1utils.misc.LaolaConversion

import de.valterio.R
import de.valterio.databinding.FragmentLiveInfosBinding
import de.valterio.model.live.LiveOfficial
import de.valterio.model.live.LiveText
import de.valterio.provider.ParsingObjectData
import de.valterio.utils.LiveUtils
import de.valterio.viewholder.live.LiveTextViewHolder

import java.text.DecimalFormat

@Deprecated("delete")
class LiveInfosFragment : LiveBaseFragment() {

    /**
     * Set in onCreateView; every later !! use relies on it.
     */
    var binding: FragmentLiveInfosBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        binding = FragmentLiveInfosBinding.inflate(inflater, swipeRefreshLayout, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.noData.imageView.setImageResource(R.drawable.ic_ticker_spielinformationen)
        binding!!.noData.textView.setText(R.string.ticker_no_data_infos)
    }

    override fun bind() {
        hideProgress()
        // Without a match id, or once the view is destroyed, only the progress is hidden and the
        // views stay as they are.
        if (matchId != null && !isViewDestroyed) {
            val liveMatch = ParsingObjectData.getInstance().getLiveMatch(matchId)
            val liveTexts = ParsingObjectData.getInstance().getLiveTexts(matchId)

            var showData = false
            if (liveMatch != null) {
                binding!!.date.text = LiveUtils.getStartDate(liveMatch, "EEEE',' dd.MM.yyyy',' HH:mm 'Uhr'")
                // Venue parts come from the fragment arguments, with an empty string when an
                // argument is missing.
                val stadium = arguments?.getString("stadium", "") ?: ""
                val city = arguments?.getString("city", "") ?: ""
                val street = arguments?.getString("street", "") ?: ""
                // Content is shown when any venue part is present or, failing that, when
                // attendance or officials are present; the date is written either way.
                if (stadium.isNotEmpty() || city.isNotEmpty() || street.isNotEmpty()) {
                    showData = true
                }else if(liveMatch.attendance.isNotEmpty() || liveMatch.officials.isNotEmpty()){
                    showData = true
                }
                if(showData) {
                    bindGamePlace(city, "", stadium)
                    bindVisitors(liveMatch.attendance, liveMatch.soldout)
                    bindReferees(liveMatch.officials)
                }
            }
            // Live texts also show the info section, in addition to the match-based result.
            if (liveTexts != null) {
                showData = showData || liveTexts.isNotEmpty()
                // The list is bound even when it is empty, which just clears the events container.
                bindComments(liveTexts)
            }

            showData(showData)
        }
    }

    private fun showData(showData:Boolean){
        // The content and placeholder containers are always set to opposite visibility.
        binding!!.contentContainer.visibility = if (showData) View.VISIBLE else View.GONE
        binding!!.noDataContainer.visibility = if (showData) View.GONE else View.VISIBLE
    }

    /**
     * Called with the city and no country. For example, stadium "A", town "B" and country "C" give
     * "A,\n(B, C)". With no town this becomes "A,\n(C)", and with neither it is just "A".
     */
    private fun bindGamePlace(town: String, country: String, stadiumName: String) {
        var value = stadiumName

        if (town.isEmpty()) {
            if (country.isNotEmpty()) {
                value += ",\n($country)"
            }
        } else {
            value += ",\n($town"
            if (country.isNotEmpty()) {
                value += ", $country"
            }
            value += ")"
        }
        binding!!.stadiumName.text = value
    }

    private fun bindVisitors(attendance: String, isSoldOut: Boolean) {
        var value = attendance
        if (attendance.isNotEmpty()) {
            // A value that converts to zero or less keeps the raw string. For example, "45000"
            // becomes "45,000" under an English default locale, since DecimalFormat groups by
            // locale.
            val attendanceInt = LaolaConversion.makeSafeIntegerConversion(attendance)
            if (attendanceInt > 0) {
                val decimalFormat = DecimalFormat("#,##0")
                value = decimalFormat.format(attendanceInt.toLong())
            }
        }
        if (isSoldOut) {
            // The note is added even when the attendance is empty, so the text can be just " (sold
            // out text)" with a leading space.
            value += " (" + resources.getString(R.string.sold_out) + ")"
        }
        binding!!.visitors.text = value
    }

    private fun bindReferees(referees: List<LiveOfficial>) {
        var value = ""
        // Names are joined one per line with no leading or trailing newline; an empty list leaves
        // the view empty.
        for (referee in referees) {
            if (value.isNotEmpty()) {
                value += "\n"
            }
            value += referee.fullName
        }
        binding!!.referee.text = value
    }

    private fun bindComments(liveTexts: ArrayList<LiveText>?) {
        if (liveTexts != null) {
            binding!!.events.removeAllViews()
            // Only the first three texts are shown, each inflated fresh into the cleared events
            // container.
            for (i in 0 until Math.min(liveTexts.size, 3)) {
                val holder = LiveTextViewHolder(LayoutInflater.from(activityContext).inflate(R.layout.item_live_text, binding!!.events, false))
                holder.bind(liveTexts[i])
                binding!!.events.addView(holder.itemView)
            }
        }
    }
}
