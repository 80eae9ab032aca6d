/*
 * Builds one video row from the shared media-row layout. bind loads the small teaser image and
 * shows the category, a fixed video icon and the title rendered from HTML. A tap sends the item
 * from the latest bind to the listener passed in at construction.
 */
package de.valterio.viewholder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.databinding.ItemMediaCommonBinding;
import de.valterio.listener.MediaClickListener;
import de.valterio.model.media.VideoItem;

public class VideoViewHolder extends MediaViewHolder<VideoItem> implements View.OnClickListener {
    /**
     * The field initializer runs after super() has set itemView, so it binds the inflated row.
     */
    private ItemMediaCommonBinding mBinding = DataBindingUtil.bind(itemView);
    private MediaClickListener<VideoItem> mListener;
    private VideoItem mItem;

    public VideoViewHolder(ViewGroup parent, MediaClickListener<VideoItem> listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_common, parent, false));
        itemView.setOnClickListener(this);
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onClick(mItem);
        }
    }

    public void bind(VideoItem item) {
        mItem = item;

        // No error drawable is set, so a failed load leaves the placeholder in view; the 0 height
        // keeps the aspect ratio and onlyScaleDown prevents enlarging.
        Picasso.get()
                .load(mItem.getTeaserSmall())
                .placeholder(R.drawable.media_image_fallback)
                .resize(2048, 0)
                .onlyScaleDown()
                .into(mBinding.image);
        mBinding.league.setText(mItem.getCategory());
        // A fixed icon is set on every bind because the layout is shared with news rows, which
        // hide this view.
        mBinding.icon.setImageResource(R.drawable.video_green_icon);
        mBinding.title.setText(Html.fromHtml(item.getTitle()));
    }
}
