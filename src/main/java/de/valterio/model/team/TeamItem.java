/*
 * Gson target for one squad member, holding names, birthday, ids, role, two image URLs, a profile
 * URI and short statistics. first_name and last_name have no annotation and match those exact JSON
 * keys. After parsing, only roleName and profileImageUrl can be changed, through their setters.
 */
package de.valterio.model.team;

import com.google.gson.annotations.SerializedName;

public class TeamItem {

	/**
	 * The "short_statistics" object is read into a LineUpStats.
	 */
	@SerializedName("short_statistics")
	LineUpStats stats;
	@SerializedName("rotation_image_url")
	String imageUrl;
	@SerializedName("person_profile_uri")
	String personProfileUri;
	@SerializedName("tag_id")
	String tagId;
	String first_name;
	String last_name;
	@SerializedName("birthday")
	String birthday;
	String name;
	int id;
	@SerializedName("role_name")
	String roleName;
	/**
	 * Filled from the "profile_splash_image_url" key, the same key PlayerProfile uses for its
	 * splash image.
	 */
	@SerializedName("profile_splash_image_url")
	String profileImageUrl;

	public String getFirst_name() {
		return first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getId() {
		return id;
	}

	public String getTagId() {
		return tagId;
	}

	public String getPersonProfileUri() {
		return personProfileUri;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getRoleName() {
		return roleName;
	}

	public LineUpStats getStats() {
		return stats;
	}

	public String getName() {
		return name;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
