/*
 * Builds one news row from the shared media-row layout. bind loads the small teaser image, shows
 * the category, renders the title from HTML and hides the type icon. The item from the latest bind
 * is the one a tap sends to the listener.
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
import de.valterio.model.media.NewsItem;

public class NewsViewHolder extends MediaViewHolder<NewsItem> implements View.OnClickListener {
    /**
     * Created after the super constructor has set itemView to the inflated row, so the binding
     * wraps the actual row view.
     */
    private ItemMediaCommonBinding mBinding = DataBindingUtil.bind(itemView);
    private MediaClickListener<NewsItem> mListener;
    private NewsItem mItem;

    public NewsViewHolder(ViewGroup parent, MediaClickListener<NewsItem> listener) {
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

    public void bind(NewsItem item) {
        mItem = item;

        // The placeholder is shown while loading; the 0 height keeps the aspect ratio at a width
        // of 2048, and smaller images are not enlarged.
        Picasso.get()
                .load(item.getTeaserSmall())
                .placeholder(R.drawable.media_image_fallback)
                .resize(2048, 0)
                .onlyScaleDown()
                .into(mBinding.image);

        mBinding.league.setText(item.getCategory());
        // Html.fromHtml turns markup and entities in the title into styled text.
        mBinding.title.setText(Html.fromHtml(item.getTitle()));
        // News rows show no type icon, unlike the gallery and video rows that use the same layout.
        mBinding.icon.setVisibility(View.GONE);
    }
}
