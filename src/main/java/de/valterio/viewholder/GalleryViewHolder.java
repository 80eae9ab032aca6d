/*
 * Builds one row for a gallery item from the shared media-row layout and fills it in bind. Image,
 * title, category text and a fixed gallery icon all come from the item given to the latest bind
 * call. A tap sends that same item to the listener passed in at construction.
 */
package de.valterio.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.databinding.ItemMediaCommonBinding;
import de.valterio.listener.MediaClickListener;
import de.valterio.model.media.GalleryItem;

public class GalleryViewHolder extends MediaViewHolder<GalleryItem> implements View.OnClickListener {

    private MediaClickListener<GalleryItem> mListener;
    private GalleryItem mItem;

    /**
     * Field initializers run after the super constructor returns, so itemView is already the
     * inflated row when the binding is created here.
     */
    private ItemMediaCommonBinding mBinding = DataBindingUtil.bind(itemView);

    public GalleryViewHolder(ViewGroup parent, MediaClickListener<GalleryItem> listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_common, parent, false));

        itemView.setOnClickListener(this);
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // Reports the item from the latest bind, so a recycled row always reports what it
            // currently shows.
            mListener.onClick(mItem);
        }
    }

    public void bind(GalleryItem item) {
        mItem = item;

        // A small image URL that is null or empty is not handed to the loader; the row shows the
        // local fallback drawable instead.
        if (mItem.getImageSmall() != null && !mItem.getImageSmall().isEmpty()) {
            Picasso.get()
                    .load(mItem.getImageSmall())
                    .placeholder(R.drawable.media_image_fallback)
                    .error(R.drawable.media_image_fallback)
                    .into(mBinding.image);
        } else {
            // A target height of 0 keeps the aspect ratio at a width of 2048, and onlyScaleDown
            // leaves smaller drawables at their own size.
            Picasso.get()
                    .load(R.drawable.media_image_fallback)
                    .resize(2048, 0)
                    .onlyScaleDown()
                    .into(mBinding.image);
        }

        mBinding.title.setText(mItem.getTitle());

        mBinding.league.setText(item.getCategory());

        mBinding.icon.setImageResource(R.drawable.gallery_green_icon);
    }

}
