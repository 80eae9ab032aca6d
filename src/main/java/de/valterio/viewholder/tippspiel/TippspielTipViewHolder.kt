/*
 * Shows one match tip as a list row and reports taps on it. The constructor inflates the row
 * layout, binds it and registers the holder itself as the row's click listener. bind then stores
 * the item and fills the icons, date, both tip inputs, team names and points through the binding.
 * onClick hands the last bound item to the listener, so bind must run before the first tap,
 * because onClick unwraps the stored item.
 */
package de.valterio.viewholder.tippspiel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.databinding.ItemTippspielTipBinding
import de.valterio.listener.tippspiel.TippspielTipListener
import de.valterio.model.tippspiel.TippspielTipItem

class TippspielTipViewHolder(parent: ViewGroup, tipListener: TippspielTipListener):
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tippspiel_tip, parent, false)),
    View.OnClickListener {

    /**
     * Every write in bind goes through this binding of the row.
     */
    var itemTippspielTipBinding: ItemTippspielTipBinding? = DataBindingUtil.bind(itemView);

    /**
     * Set only by bind. It stays null until the first bind, and onClick then throws at the
     * non-null assertion.
     */
    var tipItem: TippspielTipItem? = null

    var tipListener: TippspielTipListener? = tipListener

    var image_team1: ImageView? = null
    var image_team2: ImageView? = null
    var date_time: TextView? = null
    var tip1: TextView? = null
    var tip2: TextView? = null
    var name_team1: TextView? = null
    var name_team2: TextView? = null
    var result: TextView? = null
    var punkte_tendenz: TextView? = null
    var joker: ImageView? = null

    /**
     * Runs once per holder. The click listener is set here rather than in bind, so a recycled row
     * keeps the same listener and only the stored item changes.
     */
    init {
        itemView.setOnClickListener(this)

        image_team1 = itemView.findViewById<ImageView>(R.id.team1_icon)
        image_team2 = itemView.findViewById<ImageView>(R.id.team2_icon)
        date_time = itemView.findViewById<TextView>(R.id.date)
        tip1 = itemView.findViewById<TextView>(R.id.input1)
        tip2 = itemView.findViewById<TextView>(R.id.input2)
        name_team1 = itemView.findViewById<TextView>(R.id.team1_name)
        name_team2 = itemView.findViewById<TextView>(R.id.team2_name)
        result = itemView.findViewById<TextView>(R.id.score)
        punkte_tendenz = itemView.findViewById<TextView>(R.id.extra)
        joker = itemView.findViewById<ImageView>(R.id.favorite)
    }

    fun bind(tipItem: TippspielTipItem) {
        this.tipItem = tipItem

        // Both icon ids must be non-null: a null id passes the safe call as null, and the !!
        // throws before any view of the row is written.
        itemTippspielTipBinding?.team1Icon?.setImageResource(tipItem.teamIconId1?.toInt()!!)
        itemTippspielTipBinding?.team2Icon?.setImageResource(tipItem.teamIconId2?.toInt()!!)
        itemTippspielTipBinding?.date?.setText(tipItem.date)
        // The tip inputs show the item's home and away results, so a recycled row never keeps an
        // earlier row's tip.
        itemTippspielTipBinding?.input1?.setText(tipItem.resultHome)
        itemTippspielTipBinding?.input2?.setText(tipItem.resultAway)

        itemTippspielTipBinding?.team1Name?.setText(tipItem.teamname1)
        itemTippspielTipBinding?.team2Name?.setText(tipItem.teamname2)
        // Points are shown as text, not looked up as a string resource id
        itemTippspielTipBinding?.score?.setText(tipItem.points!!.toString())
    }

    override fun onClick(v: View) {
        // Passes the item from the most recent bind, so a recycled row reports the match it
        // currently shows, not one it showed before.
        tipListener?.onTipSelected(tipItem!!)
    }
}
