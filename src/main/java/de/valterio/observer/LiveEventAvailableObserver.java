/*
 * Receives a LiveBadge through its single callback when notified that a live event is available.
 */
package de.valterio.observer;

import de.valterio.model.live.LiveBadge;

public interface LiveEventAvailableObserver {
    public void onLiveEventIsAvailable(LiveBadge liveBadge);
}
