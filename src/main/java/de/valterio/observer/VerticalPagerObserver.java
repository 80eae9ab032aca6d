package de.valterio.observer;

import de.valterio.model.statistic.Match;

/**
 * An interface that allows communication between the toolbar and vertical pager
 */
public interface VerticalPagerObserver {
    /**
     * Receives a flag of the same type as notifyVerticalPagerObservers takes.
     */
    void setPagerSwipeEnable(boolean enable);

    void setMatchForToToolbar(Match match);
}
