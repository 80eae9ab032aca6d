/*
 * Holds one named statistic with whole-number home and away values, plus an isLast flag that the
 * three-argument constructor sets to false.
 */
package de.valterio.model.live.stats;

public class LiveStatsLine {
    public String name;
    public int home;
    public int away;
    public boolean isLast;

    public LiveStatsLine(String name, int home, int away) {
        this(name,home,away,false);
    }
    public LiveStatsLine(String name, int home, int away, boolean isLast) {
        this.name = name;
        this.home = home;
        this.away = away;
        this.isLast = isLast;
    }
}
