/*
 * A player's figures for one season: matches, goals and yellow, yellow-red and red cards.
 */
package de.valterio.model.team;

import com.google.gson.annotations.SerializedName;

/**
 * One season row of a player's performance data; counts default to 0.
 */
public class PlayerPerformance {

	@SerializedName("season_name")
	private String seasonName;
	private int matches;
	private int goals;
	private int yellow;
	/**
	 * Read from the JSON key "yellow_red".
	 */
	@SerializedName("yellow_red")
	private int yellowRed;
	private int red;

	public String getSeasonName() {
		return seasonName;
	}

	public int getMatches() {
		return matches;
	}

	public int getGoals() {
		return goals;
	}

	public int getYellow() {
		return yellow;
	}

	public int getYellowRed() {
		return yellowRed;
	}

	public int getRed() {
		return red;
	}
}
