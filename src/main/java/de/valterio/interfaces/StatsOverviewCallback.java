package de.valterio.interfaces;

/**
 * Interface, um ein Refresh auf den Statistiken zu triggern.
 **/
public interface StatsOverviewCallback{public void subOnRefresh();
}
