package de.valterio.model.media;

/**
 * Describes image and copyright text in gallery items
 */
public class GalleryImage {

    /**
     * Both fields are final and are fixed at construction.
     */
    public final String imageUrl;
    public final String copyright;

    public GalleryImage(String imageUrl, String copyright) {
        this.imageUrl = imageUrl;
        this.copyright = copyright;
    }

}
