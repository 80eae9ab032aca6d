package de.valterio.listener;

import de.valterio.model.media.GalleryPicture;

/**
 * Interface, is used, if a {@link GalleryPicture} is clicked.
 */
public interface GalleryDetailClickListener {
    /**
     * Called with the gallery picture that was clicked.
     */
    void onClick(GalleryPicture item);
}
