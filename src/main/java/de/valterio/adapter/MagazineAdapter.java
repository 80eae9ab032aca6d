/*
 * Binds a list of Magazine objects to rows that each show a teaser image loaded through Picasso.
 * setData swaps the list and redraws it. Each holder gets the shared event handler when it is
 * created and its magazine through setCurrentItem when it is bound.
 */
package de.valterio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.listener.MagazineActionInterface;
import de.valterio.model.magazine.Magazine;
import de.valterio.viewholder.MagazineViewHolder;

import java.util.ArrayList;

public class MagazineAdapter extends RecyclerView.Adapter<MagazineViewHolder> {

    private ArrayList<Magazine> magazines;
    private Context context;
    private MagazineActionInterface eventHandler;

    public MagazineAdapter(Context context, MagazineActionInterface eventHandler) {
        this.context = context;
        this.eventHandler = eventHandler;
    }

    public void setData(ArrayList<Magazine> magazines) {
        this.magazines = magazines;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return magazines != null ? magazines.size() : 0;
    }

    /**
     * Returns null while no list is set; a position outside the list still throws from get.
     */
    public Object getItem(int position) {
        return magazines != null ? magazines.get(position) : null;
    }

    protected Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public MagazineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_magazine, parent, false);
        // The stored context is cast to Activity, so the adapter must be built with an Activity
        // context or creating a row throws ClassCastException.
        return new MagazineViewHolder((Activity) context, v, eventHandler);
    }

    @Override
    public void onBindViewHolder(@NonNull MagazineViewHolder viewHolder, int position) {
        Magazine magazine = magazines.get(position);
        viewHolder.setCurrentItem(magazine);
        // fit with centerInside scales the image to the teaser view's measured size and keeps all
        // of it visible; the placeholder shows until loading ends.
        Picasso.get()
                .load(magazine.getImage())
                .placeholder(R.drawable.dfb_logo)
                .fit()
                .centerInside()
                .noFade()
                .into(viewHolder.teaser);
    }

    /**
     * The position serves as the ID, so IDs follow list order rather than the magazines
     * themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
