/*
 * Pairs two Season objects, season and team, both null until set; the empty constructor assigns
 * nothing.
 */
package de.valterio.model.statistic;

public class Schedule {

    Season season;
    Season team;

    public Schedule() {

    }

    public Season getSeason() {
        return season;
    }

    public void setSeason(Season season) {
        this.season = season;
    }

    public Season getTeam() {
        return team;
    }

    public void setTeam(Season team) {
        this.team = team;
    }
}
