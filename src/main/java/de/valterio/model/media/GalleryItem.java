package de.valterio.model.media;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Information about image galleries shown in gallery overview of media center
 * Real images with image url and copyright are in @galleryImages
 */
public class GalleryItem extends MediaItem {

    private final String imageSmall;
    private final String title;
    private final ArrayList<GalleryImage> galleryImages;

    /**
     * Always typed TYPE_IMAGE. The list is stored as the given reference, not copied.
     */
    public GalleryItem(DateTime date, String imageSmall, String title, ArrayList<GalleryImage> galleryImages) {
        setMediaType(TYPE_IMAGE);
        this.date = date;
        this.imageSmall = imageSmall;
        this.title = title;
        this.galleryImages = galleryImages;
    }

    /**
     * small image for gallery overview
     * @return  small image to show in gallery overview list
     */
    public String getImageSmall() {
        return imageSmall;
    }

    /**
     * gallery title text
     * @return title of the gallery
     */
    public String getTitle() {
        return title;
    }

    /**
     * list of images which describe the gallery
     * @return images of the gallery to show in gallery detail
     */
    public ArrayList<GalleryImage> getGalleryImages() {
        // Returns the stored list itself, so a caller's changes to it show up in this item.
        return galleryImages;
    }

}
