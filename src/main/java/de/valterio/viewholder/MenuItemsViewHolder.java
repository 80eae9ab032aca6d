package de.valterio.viewholder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.cyvovio.lib.config.model.LaolaMenuItem;

import de.valterio.R;
import de.valterio.listener.MenuItemClickListener;

/**
 * Binds one navigation menu entry. It turns the entry's title and icon keys into string and
 * drawable resources by name, and marks the selected entry with a highlight text color. A tap on
 * the row hands the most recently bound entry to the click listener. Rows are reused, so each bind
 * sets the text, color and icon again on both the found and the not-found paths.
 */
public class MenuItemsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView name;
    private ImageView icon;
    private MenuItemClickListener menuItemClickListener;

    private LaolaMenuItem menuItem;

    public MenuItemsViewHolder(View itemView, MenuItemClickListener menuItemClickListener) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        this.menuItemClickListener = menuItemClickListener;
        itemView.setOnClickListener(this);
    }

    public void bind(LaolaMenuItem item, LaolaMenuItem selectedMenuItem) {
        menuItem = item;

        // getIdentifier returns 0 when no string resource with that name exists in the app
        // package, which is why the check below asks for a positive value.
        int contentName = itemView.getResources().getIdentifier(item.getTitleKey(), "string", itemView.getContext().getPackageName());

        if(contentName > 0){
            name.setText(contentName);
            // The highlight compares content keys rather than object identity, so selectedMenuItem
            // must be non-null and the item's content key must be non-null.
            if(item.getContentKey().equals(selectedMenuItem.getContentKey()))
                name.setTextColor(Color.parseColor("#007F4B"));
            else
                name.setTextColor(Color.BLACK);
        }else{
            // Clearing the text and resetting the color removes what a recycled row showed for an
            // earlier entry.
            name.setText("");
            name.setTextColor(Color.BLACK);
        }

        int iconId = itemView.getResources().getIdentifier(menuItem.getIconKey(), "drawable", itemView.getContext().getPackageName());

        if(iconId > 0){
            icon.setImageResource(iconId);
        }else{
            // A transparent drawable replaces any icon left over from an earlier bind when the
            // icon key resolves to no drawable.
            icon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    public void onClick(View v) {
        if(menuItemClickListener != null){
            // Passes the entry from the latest bind, which stays null until bind has run once.
            menuItemClickListener.onMenuItemClick(menuItem);
        }
    }
}
