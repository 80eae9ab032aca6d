package de.valterio.observer;

import de.valterio.model.statistic.Match;

/**
 * An interface that allows communication between the toolbar and vertical pager
 */
public interface VerticalPagerObservable {

    void addVerticalPagerObserver(VerticalPagerObserver observer);

    void removeVerticalPagerObserver(VerticalPagerObserver observer);

    /**
     * The flag has the same type as VerticalPagerObserver.setPagerSwipeEnable. notifyMatchData
     * matches setMatchForToToolbar.
     */
    void notifyVerticalPagerObservers(boolean enable);

    void notifyMatchData(Match match);
}
