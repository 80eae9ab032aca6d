/*
 * Groups one match's statistics by match id into separate home and away LiveStatsTeam objects.
 * Every field stays null until its setter is called.
 */
package de.valterio.model.live;

public class LiveStats {
	private String matchId;
    private LiveStatsTeam home;
    private LiveStatsTeam away;

    public LiveStats() {}

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String value) {
        matchId = value;
    }

    public LiveStatsTeam getHome() {
        return home;
    }

    public void setHome(LiveStatsTeam liveStatsTeamHome) {
        this.home = liveStatsTeamHome;
    }

    public LiveStatsTeam getAway() {
        return away;
    }

    public void setAway(LiveStatsTeam liveStatsTeamAway) {
        this.away = liveStatsTeamAway;
    }

}
