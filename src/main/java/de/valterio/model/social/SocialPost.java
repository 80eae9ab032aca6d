/*
 * A social media post read from the feed, with getters only. The media object is absent when the
 * feed has none.
 */
package de.valterio.model.social;

/**
 * date is "yyyy-MM-dd HH:mm:ss" in UTC; facebook ids are "pageId_postId".
 */
public class SocialPost {

    private String id;
    private String type;
    private String authorId;
    private String text;
    private String date;
    /**
     * This is null when the post has no media, so callers check it before use.
     */
    private SocialPostMedia media;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public SocialPostMedia getMedia() {
        return media;
    }
}
