package de.valterio.listener;

import de.valterio.model.media.GalleryItem;

/**
 * Trieggert auf einen Klick.
 */
public interface GalleryListener {

    /**
     * Wird nach einem Klick ausgelöst.
     */
    public void onClick(GalleryItem item);
}
