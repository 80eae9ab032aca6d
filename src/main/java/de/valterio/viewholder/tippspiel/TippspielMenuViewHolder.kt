/*
 * Inflates an item_tippspiel_menu row showing a TippspielMenuItem's icon and text, and forwards
 * taps to a TippspielMenuItemListener. init registers the click handler, binds the layout and
 * stores the listener. bind keeps the item that onClick passes on.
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
import de.valterio.databinding.ItemTippspielMenuBinding
import de.valterio.listener.tippspiel.TippspielMenuItemListener
import de.valterio.model.tippspiel.TippspielMenuItem

class TippspielMenuViewHolder(parent: ViewGroup, listener: TippspielMenuItemListener) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_tippspiel_menu, parent, false)
), View.OnClickListener {

    var itemTippspielMenu: ItemTippspielMenuBinding? = null

    var icon: ImageView? = null
    var text: TextView? = null

    var tippspielMenuItem: TippspielMenuItem? = null

    var listener: TippspielMenuItemListener? = null

    init {
        itemView.setOnClickListener(this)
        itemTippspielMenu = DataBindingUtil.bind(itemView)

        this.listener = listener
    }

    fun bind(tippspielMenuItem: TippspielMenuItem) {
        this.tippspielMenuItem = tippspielMenuItem
        // Both lines throw if the binding is null, because the safe call feeds into !!. icon is
        // used directly as a drawable resource id.
        itemTippspielMenu?.icon!!.setImageResource(this.tippspielMenuItem!!.icon)
        itemTippspielMenu?.text!!.text = this.tippspielMenuItem!!.text
    }

    override fun onClick(v: View?) {
        // A tap before the first bind throws, because tippspielMenuItem is still null.
        listener?.onMenuItemSelected(tippspielMenuItem!!)
    }
}
