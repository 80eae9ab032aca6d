/*
 * Carries a club name, read from the JSON key "name".
 */
package de.valterio.model.team;

import com.google.gson.annotations.SerializedName;

public class PlayerCurrentLague {
	
	@SerializedName("name")
	private String clubeName;

	public PlayerCurrentLague() {
	}
	public String getClubeName() {
		return clubeName;
	}

}
