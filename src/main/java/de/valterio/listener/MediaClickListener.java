package de.valterio.listener;

import de.valterio.model.media.MediaItem;

/**
 * Listener, welcher aufgerufen wird, wenn auf ein {@link MediaItem} geklickt wurde
 */
public interface MediaClickListener<T extends MediaItem> {
    /**
     * Wird nach einem Klick ausgelöst.
     */
    void onClick(T item);
}
