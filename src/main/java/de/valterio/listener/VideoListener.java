package de.valterio.listener;

import de.valterio.model.media.VideoItem;

/**
 * Trieggert auf einen Klick.
 */
public interface VideoListener {

    /**
     * Wird nach einem Klick ausgelöst.
     */
    public void onClick(VideoItem item);
}
