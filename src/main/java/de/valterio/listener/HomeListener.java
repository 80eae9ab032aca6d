package de.valterio.listener;

import de.valterio.model.media.MediaItem;

/**
 * Trieggert auf einen Klick.
 */
public interface HomeListener {

    /**
     * Wird nach einem Klick ausgelöst.
     */
    public void onClick(MediaItem item);
}
