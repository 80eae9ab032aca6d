package de.valterio.model.team;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one count, read from the JSON key "total_matches".
 */
public class TeamMatchCount {

	@SerializedName("total_matches")
	private int totalMatches;

	public int getTotalMatches() {
		return totalMatches;
	}
}
