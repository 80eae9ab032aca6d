package de.valterio.listener;

import de.valterio.model.media.NewsItem;

/**
 * Trieggert auf einen Klick.
 */
public interface NewsListener {

    /**
     * Wird nach einem Klick ausgelöst.
     */
    public void onClick(NewsItem item);
}
