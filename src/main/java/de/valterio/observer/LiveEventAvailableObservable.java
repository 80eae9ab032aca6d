package de.valterio.observer;

import de.valterio.model.live.LiveBadge;

/**
 * provides methods to attach/detach and notify Observers for live data
 */
public interface LiveEventAvailableObservable {
    public void attachObserver(LiveEventAvailableObserver observer);
    public void detachObserver(LiveEventAvailableObserver observer);
    /**
     * Takes the same LiveBadge type as LiveEventAvailableObserver.onLiveEventIsAvailable.
     */
    public void notifyLiveEventIsAvailable(LiveBadge liveBadge);
}
