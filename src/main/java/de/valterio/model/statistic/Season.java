package de.valterio.model.statistic;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One season response. Match, matchday, round and team plan are separate sections, and the last
 * three share the Matchday type; any section missing from the feed stays null.
 */
public class Season {

    Match match;
    Matchday matchday;
    Matchday round;
    /**
     * Maps the JSON key "team_seasonplan" to this field.
     */
    @SerializedName("team_seasonplan")
    Matchday teamSeasonplan;
    ArrayList<Filter> filter;

    public Match getMatch() {
        return match;
    }

    public Matchday getMatchday() {
        return matchday;
    }

    public Matchday getRound() {
        return round;
    }

    public Matchday getTeamSeasonplan() {
        return teamSeasonplan;
    }

    public ArrayList<Filter> getFilter() {
        return filter;
    }
}
