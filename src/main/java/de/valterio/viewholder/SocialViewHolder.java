/*
 * Caches the views of a social post row, such as the network and account icons, the picture, a
 * play button, account name, date, text, an action container and a color bar. The adapter fills
 * these through the getters. bind only wires the row's click to the listener for the given post.
 */
package de.valterio.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.interfaces.SocialPostClickListener;
import de.valterio.model.social.SocialPost;

public class SocialViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout container;
    private ImageView socialIcon;
    private ImageView accIcon;
    private ImageView picture;
    private ImageView playButton;
    private TextView accName;
    private TextView date;
    private TextView text;
    private LinearLayout socialActionContainer;
    private LinearLayout socialBarColor;

    public SocialViewHolder(View itemView) {
        super(itemView);
        socialIcon = (ImageView) itemView.findViewById(R.id.social_icon);
        accIcon = (ImageView) itemView.findViewById(R.id.social_acc_icon);
        picture = (ImageView) itemView.findViewById(R.id.image);
        playButton = (ImageView) itemView.findViewById(R.id.play);
        accName = (TextView) itemView.findViewById(R.id.title);
        date = (TextView) itemView.findViewById(R.id.date);
        text = (TextView) itemView.findViewById(R.id.text);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        socialActionContainer = (LinearLayout) itemView.findViewById(R.id.social_action_container);
        // Each lookup casts to the type the layout is expected to use, so a mismatch throws while
        // the holder is being built.
        socialBarColor = (LinearLayout) itemView.findViewById(R.id.dfb_social_bar_color);
    }

    public LinearLayout getContainer() {
        return container;
    }

    public ImageView getSocialIcon() {
        return socialIcon;
    }

    public TextView getAccName() {
        return accName;
    }

    public ImageView getAccIcon() {
        return accIcon;
    }

    public ImageView getPicture() {
        return picture;
    }

    public TextView getDate() {
        return date;
    }

    public TextView getText() {
        return text;
    }

    public LinearLayout getSocialActionContainer() {
        return socialActionContainer;
    }

    public LinearLayout getSocialBarColor() {
        return socialBarColor;
    }

    public ImageView getPlayButton() {
        return playButton;
    }

    /**
     * Every bind replaces the click handler, so a recycled row always reports the post it was last
     * bound to. The listener is not checked for null here, and it is called only when the row is
     * clicked.
     */
    public void bind(SocialPost item, SocialPostClickListener clickListener) {
        itemView.setOnClickListener(v -> clickListener.onSocialItemClick(item));
    }

}
