package de.valterio.interfaces;

import de.valterio.model.social.SocialPost;

/**
 * This interfaces is used in cases, where a {@link SocialPost} is clicked by the user
 */
public interface SocialPostClickListener {
    /**
     * Called with the post the user clicked.
     */
    void onSocialItemClick(SocialPost socialPost);
}
