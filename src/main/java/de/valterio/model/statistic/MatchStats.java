/*
 * Wraps a single Season, set and read through its accessors.
 */
package de.valterio.model.statistic;

public class MatchStats {

    Season season;

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }
}
