/*
 * Holds the image view of a gallery detail row, found once when the holder is built, so an adapter
 * can reach it through the getter without searching the layout again.
 */
package de.valterio.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;

public class GalleryDetailViewHolder extends RecyclerView.ViewHolder {
    private ImageView image;

    public GalleryDetailViewHolder(View itemView) {
        super(itemView);

        image = (ImageView) itemView.findViewById(R.id.image);
    }

    public ImageView getImage() {
        return image;
    }
}
