/*
 * Shows media items of several kinds, each with its own holder type, and narrows them by category.
 * setData stores the full list and runs filterData, which picks the visible subset and tells the
 * listener whether that subset is empty. getItemViewType and onBindViewHolder both read the
 * filtered list. setData must run before filterData is called alone, since filtering reads
 * allItems.
 */
package de.valterio.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.valterio.listener.MediaClickListener;
import de.valterio.model.media.MediaItem;
import de.valterio.viewholder.GalleryViewHolder;
import de.valterio.viewholder.MediaViewHolder;
import de.valterio.viewholder.NewsViewHolder;
import de.valterio.viewholder.VideoViewHolder;

import java.util.List;
import java.util.stream.Collectors;

public class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {

    /**
     * A filter equal to this text shows every item instead of matching a category.
     */
    public static final String SHOW_ALL_FILTER = "Alle anzeigen";

    private List<MediaItem> filteredItems;
    private List<MediaItem> allItems;
    private MediaClickListener mediaClickListener;
    private OnNoMediaItemsAvailabeListener noMediaItemsAvailabeListener;

    public MediaAdapter(MediaClickListener mediaClickListener, OnNoMediaItemsAvailabeListener noMediaItemsAvailabeListener) {
        this.mediaClickListener = mediaClickListener;
        this.noMediaItemsAvailabeListener = noMediaItemsAvailabeListener;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view types are the media types
        if (viewType == MediaItem.TYPE_NEWS) {
            return new NewsViewHolder(parent, mediaClickListener);
        } else if (viewType == MediaItem.TYPE_VIDEO) {
            return new VideoViewHolder(parent, mediaClickListener);
        } else if (viewType == MediaItem.TYPE_IMAGE) {
            return new GalleryViewHolder(parent, mediaClickListener);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        if (position >= 0) {
            MediaItem item = filteredItems.get(position);
            holder.bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's media type is the view type, which onCreateViewHolder maps to a news, video
        // or gallery holder.
        return filteredItems.get(position).getMediaType();
    }

    @Override
    public int getItemCount() {
        return filteredItems != null ? filteredItems.size() : 0;
    }

    public void setData(List<MediaItem> items, String filter) {
        this.allItems = items;
        filterData(filter);
        notifyDataSetChanged();
    }

    public void filterData(String filter) {
        if (filter.equals(SHOW_ALL_FILTER)) {
            filteredItems = allItems;
        } else {
            // Keeps items whose category equals the filter, and each item's category must be
            // non-null. The result is an unmodifiable list, while the show-all branch reuses
            // allItems itself.
            filteredItems = allItems.stream().filter(m -> m.getCategory().equals(filter)).collect(Collectors.toUnmodifiableList());
        }

        // The listener is told after every filter run, including when the result is the same as
        // before.
        if (filteredItems.isEmpty()) {
            noMediaItemsAvailabeListener.onNoMediaFound();
        } else {
            noMediaItemsAvailabeListener.mediaFound();
        }

        notifyDataSetChanged();
    }
}
