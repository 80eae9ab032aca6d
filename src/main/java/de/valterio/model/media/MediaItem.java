/*
 * Base type for media entries, storing a date, an integer media type and a category. Subclasses
 * pick one of the type constants, but setMediaType accepts any int.
 */
package de.valterio.model.media;

import org.joda.time.DateTime;

/**
 * Basic class to define the type of a media item
 * and date of upload
 */
public class MediaItem {

    /**
     * An unset mediaType is 0, which equals TYPE_NEWS.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;


    /**
     * Public as well as behind accessors, so subclasses and callers can assign it directly.
     */
    public DateTime date;

    private int mediaType;
    private String category;

    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
