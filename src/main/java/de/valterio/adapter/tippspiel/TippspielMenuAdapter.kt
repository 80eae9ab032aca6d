/*
 * Shows tip-game menu entries; setObjects stores the list and redraws, and each row holder
 * receives the menu listener for clicks.
 */
package de.valterio.adapter.tippspiel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.valterio.R
import de.valterio.listener.tippspiel.TippspielMenuItemListener
import de.valterio.model.tippspiel.TippspielMenuItem
import de.valterio.viewholder.tippspiel.TippspielMenuViewHolder

import java.util.ArrayList

class TippspielMenuAdapter(context: Context,
                           menuListener: TippspielMenuItemListener) : RecyclerView.Adapter<TippspielMenuViewHolder>() {
    /**
     * Public and nullable, yet onCreateViewHolder inflates with it and passes menuListener with
     * !!, so neither may be cleared while rows are created.
     */
    var context: Context? = context
    var menuListener: TippspielMenuItemListener? = menuListener
    var menuItems: ArrayList<TippspielMenuItem>? = null

    fun setObjects(items: ArrayList<TippspielMenuItem>) {
        menuItems = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // setObjects has to run before the RecyclerView asks for a count, since a null list throws
        // here.
        return menuItems!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TippspielMenuViewHolder {
        return TippspielMenuViewHolder(
            (LayoutInflater.from(context).inflate(R.layout.item_tippspiel_menu, parent, false)) as ViewGroup,
            menuListener!!
        )
    }

    override fun onBindViewHolder(holder: TippspielMenuViewHolder, position: Int) {
        holder.bind(menuItems!![position])
    }
}
