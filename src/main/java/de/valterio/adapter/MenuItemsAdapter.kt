/*
 * Lists menu entries and passes each row the currently selected entry alongside its own entry;
 * every holder gets the same click listener.
 */
package de.valterio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import at.cyvovio.lib.config.model.LaolaMenuItem

import de.valterio.R
import de.valterio.listener.MenuItemClickListener
import de.valterio.viewholder.MenuItemsViewHolder

class MenuItemsAdapter(
    private val menuItems: List<LaolaMenuItem>?,
    private val menuItemClickListener: MenuItemClickListener
) : RecyclerView.Adapter<MenuItemsViewHolder>() {
    /**
     * Must be set through setSelection before any row binds, because onBindViewHolder reads it and
     * a lateinit property throws when read unset.
     */
    lateinit var currentSelectedItem: LaolaMenuItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_menu, parent, false)
        return MenuItemsViewHolder(view, menuItemClickListener)
    }

    override fun onBindViewHolder(holder: MenuItemsViewHolder, position: Int) {
        holder.bind(menuItems!![position], currentSelectedItem)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so the !! in onBindViewHolder is not reached.
        return menuItems?.size ?: 0
    }

    fun setSelection(selectedItem: LaolaMenuItem) {
        currentSelectedItem = selectedItem
        notifyDataSetChanged()
    }
}
