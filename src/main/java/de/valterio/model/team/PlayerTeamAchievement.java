package de.valterio.model.team;

import com.google.gson.annotations.SerializedName;

/**
 * A team result of a player in one season, with the season name and result as strings.
 */
public class PlayerTeamAchievement {

	@SerializedName("season_name")
	private String seasonName;
	private String result;

	public String getSeasonName() {
		return seasonName;
	}

	public String getResult() {
		return result;
	}
}
