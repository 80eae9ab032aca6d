/*
 * Holds one named statistic with a home and an away value as doubles, plus an isLast flag that the
 * three-argument constructor leaves false.
 */
package de.valterio.model.live.stats;

public class LiveStatsCircle {
    public String name;
    public double home;
    public double away;
    public boolean isLast;

    public LiveStatsCircle(String name, double home, double away) {
        this(name,home,away,false);
    }
    public LiveStatsCircle(String name, double home, double away, boolean isLast) {
        this.name = name;
        this.home = home;
        this.away = away;
        this.isLast = isLast;
    }
}
