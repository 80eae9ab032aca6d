/*
 * Shows a list of picture URLs in a RecyclerView, or a single "no data" row once data has been
 * supplied but holds no pictures. Calling setData or showNoDataAvailableView marks the adapter as
 * loaded. getItemCount then chooses between picture rows and the one empty row, and stores that
 * choice in showEmptyView, which getItemViewType and onBindViewHolder read afterwards. Pictures
 * load through Picasso, and a tap on one goes to the listener with its URL and position.
 */
package de.valterio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.utils.NonLiveUrlBuilder;
import de.valterio.viewholder.GalleryDetailViewHolder;
import de.valterio.viewholder.NoDataAvailableViewHolder;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Written by getItemCount and read by getItemViewType, so it reflects the state as of the last
     * item count.
     */
    private boolean showEmptyView = false;
    protected static final int NO_DATA_TYPE = 1;

    /**
     * Stays false until setData or showNoDataAvailableView runs; before that, a null or empty
     * picture list yields zero rows instead of the empty row.
     */
    private boolean dataSet = false;
    private ArrayList<String> pictures;
    private ArrayList<String> copyrights;
    private Context mContext;
    private OnGalleryPictureItemListener listener;

    public GalleryAdapter(Context context, OnGalleryPictureItemListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void setData(ArrayList<String> pictures, ArrayList<String> copyrights) {
        this.pictures = pictures;
        this.copyrights = copyrights;
        dataSet = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NO_DATA_TYPE) {
            View v = inflater.inflate(R.layout.item_no_data, parent, false);
            return new NoDataAvailableViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_detail_gallery, parent, false);

            return new GalleryDetailViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NO_DATA_TYPE) {
            // don't really need to do anything
        } else {
            GalleryDetailViewHolder vh = (GalleryDetailViewHolder) holder;
            final String picture = pictures.get(position);
            if (picture != null) {

                String url = NonLiveUrlBuilder.getUrlWithSecurityParams(picture);

                Picasso.get()
                        .load(url)
                        .noFade()
                        .resize(2048, 0)
                        .onlyScaleDown()
                        .error(R.drawable.dfb_logo)
                        .placeholder(R.drawable.media_image_fallback)
                        .into(vh.getImage());
                vh.getImage().setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onGalleryPictureClicked(picture, position);
                    }
                });
            } else {
                // Loading null makes Picasso show only the placeholder, and clearing the click
                // listener stops a recycled holder from reporting the picture it showed before.
                Picasso.get().load((String) null).placeholder(R.drawable.media_image_fallback).into(vh.getImage());
                vh.getImage().setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: after setData with an empty list, dataSet is true, so this returns 1 and flags
        // the empty row; with a null list and no data call yet, it returns 0.
        if (pictures != null && pictures.size() > 0) {
            showEmptyView = false;
            return pictures.size();
        } else {
            if (dataSet) {
                showEmptyView = true;
                return 1;
            }

            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmptyView) {
            return NO_DATA_TYPE;
        }
        return 0;
    }

    /**
     * Shows the empty row without touching pictures; it appears only while pictures is null or
     * empty, since any picture keeps getItemCount on the picture branch.
     */
    public void showNoDataAvailableView() {
        dataSet = true;
        notifyDataSetChanged();
    }

    public interface OnGalleryPictureItemListener {
        void onGalleryPictureClicked(String url, int position);
    }
}
