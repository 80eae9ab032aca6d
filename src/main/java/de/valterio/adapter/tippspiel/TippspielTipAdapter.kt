/*
 * Binds a user's match tips to RecyclerView rows: both team logos, kick-off time, the home and
 * away tip, the result, tendency or points, and a joker marker. Each TippspielTipViewHolder gets
 * the shared TippspielTipListener when created and the current TippspielTipItem on every bind.
 * setObjects supplies the tips together with a logo URL template whose "@@ID@@" token is replaced
 * by each team's icon id. Whether kick-off is still ahead decides both the tip field background
 * and whether tendency or points is shown.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.valterio.R
import de.valterio.listener.tippspiel.TippspielTipListener
import de.valterio.model.tippspiel.TippspielTipItem
import de.valterio.viewholder.tippspiel.TippspielTipViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TippspielTipAdapter(val context: Context, private val tipListener: TippspielTipListener) : RecyclerView.Adapter<TippspielTipViewHolder>() {

    var tips: ArrayList<TippspielTipItem>? = null
    var teamImageUrl: String? = null

    fun setObjects(tips: ArrayList<TippspielTipItem>, teamImageUrl: String) {
        this.tips = tips
        this.teamImageUrl = teamImageUrl
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (tips == null) {
            0
        } else tips!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielTipViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tippspiel_tip, parent, false)
        return TippspielTipViewHolder(view as ViewGroup, tipListener)
    }

    override fun onBindViewHolder(holder: TippspielTipViewHolder, position: Int) {
        val tipItem = tips!![position]
        var url: String?
        holder.tipItem = tipItem
        if (tipItem.teamId1 != null) {
            // Presence is checked on teamId1, but the logo uses teamIconId1. A template
            // ".../@@ID@@.png" with icon id 17 becomes ".../17.png".
            url = teamImageUrl?.replace("@@ID@@", tipItem.teamIconId1!!)
            Picasso.get().load(url).into(holder.image_team1)
        } else {
            // A null URL clears the image a recycled holder still shows from its previous match.
            Picasso.get().load(null as String?).into(holder.image_team1)
        }
        if (tipItem.teamId2 != null) {
            url = teamImageUrl?.replace("@@ID@@", tipItem.teamIconId2!!)
            Picasso.get().load(url).into(holder.image_team2)
        } else {
            Picasso.get().load(null as String?).into(holder.image_team2)
        }
        var gameStart: Date? = null
        var now: Date? = null
        // Date and time are joined and read as yyyy-MM-dd HH:mm in the German locale.
        var df = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.GERMANY)
        try {
            gameStart = df.parse(tipItem.date + " " + tipItem.time)
            // Formatting the current time and parsing it back drops seconds, so both values are
            // compared at minute precision. A game starting in the current minute already counts
            // as started.
            now = df.parse(df.format(Date()))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // White tip fields mark a game whose kick-off is still ahead, and gray ones mark a game
        // that has started.
        if (now!!.compareTo(gameStart) < 0) {
            holder.tip1?.setBackgroundResource(R.drawable.tippspiel_tip_white)
            holder.tip2?.setBackgroundResource(R.drawable.tippspiel_tip_white)
        } else {
            holder.tip1?.setBackgroundResource(R.drawable.tippspiel_tip_gray)
            holder.tip2?.setBackgroundResource(R.drawable.tippspiel_tip_gray)
        }

        // The kick-off is shown as weekday, day.month.year - hours:minutes, using German day
        // names.
        df = SimpleDateFormat("EE, dd.MM.yyyy - HH:mm", Locale.GERMANY)
        holder.date_time?.text = "${df.format(gameStart)} Uhr"

        // toString on a null tip yields the text "null", which is mapped to an empty string below
        // so that missing tips show as blank fields.
        var tipH = tipItem.tipHome.toString()
        var tipA = tipItem.tipAway.toString()

        if (tipH == "null") {
            tipH = ""
        }
        if (tipA == "null") {
            tipA = ""
        }
        holder.tip1?.text = tipH
        holder.tip2?.text = tipA

        holder.name_team1?.text = "${tipItem.teamname1}"
        holder.name_team2?.text = "${tipItem.teamname2}"

        holder.result?.text = "${tipItem.resultHome} : ${tipItem.resultAway}"

        // The label is the tendency before kick-off and the points from kick-off on, with missing
        // points shown as 0.
        if (now.compareTo(gameStart) < 0) {
            holder.punkte_tendenz?.text = context.resources?.getString(R.string.tippspiel_tip_tendenz) + tipItem.tendency
        } else {
            val points = tipItem.points ?: 0
            holder.punkte_tendenz?.text = context.resources?.getString(R.string.tippspiel_tip_points) + points
        }

        // A null joker is set to false on the item itself, so the model changes as a side effect
        // of binding.
        if (tipItem.joker == null) {
            tipItem.joker = false
        }
        if (tipItem.joker!!) {
            holder.joker?.visibility = View.VISIBLE
        } else {
            holder.joker?.visibility = View.GONE
        }
    }
}
