/*
 * Gson target for one player profile, combining identity, personal data, image and gallery URLs, a
 * bio text, match counts, achievement and performance lists and the current league team. Annotated
 * fields map from the snake_case keys in their annotations, and the rest match JSON keys by field
 * name. Only getters exist, so a profile is filled once by deserialization and then only read.
 */
package de.valterio.model.team;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlayerProfile {

    private int id;

    /**
     * tagId is kept as a string, while id is an int.
     */
    @SerializedName("tag_id")
    private String tagId;
    private String name;
    /**
     * Birthday, height and weight stay as the raw strings from JSON; nothing here parses them into
     * dates or numbers.
     */
    private String birthday;
    private String nation;
    private String height;
    private String weight;

    @SerializedName("profile_splash_image_url")
    private String splashImageUrl;

    @SerializedName("profile_bio_image_url")
    private String bioImageUrl;

    @SerializedName("profile_bio_text")
    private String bioText;

    @SerializedName("match_counts")
    private TeamMatchCount matchCount;

    /**
     * Its elements declare no fields, so only the list length carries information.
     */
    @SerializedName("person_achievements")
    private ArrayList<PlayerPersonalAchievement> pesonalAchievements;

    @SerializedName("team_achievements")
    private ArrayList<PlayerTeamAchievement> teamAchievements;

    @SerializedName("performance_data")
    private ArrayList<PlayerPerformance> perfomanceData;

    @SerializedName("profile_gallery_url")
    private String galleryUrl;

    /**
     * Nested object whose only value is the club name under the key "name".
     */
    @SerializedName("current_league_team")
    private PlayerCurrentLague currentLeagueTeam;


    public int getId() {
        return id;
    }

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNation() {
        return nation;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public String getBioImageUrl() {
        return bioImageUrl;
    }

    public String getBioText() {
        return bioText;
    }

    public TeamMatchCount getMatchCount() {
        return matchCount;
    }

    /**
     * The list getters return the stored lists themselves, so changes made by a caller also show
     * in this profile.
     */
    public ArrayList<PlayerPersonalAchievement> getPesonalAchievements() {
        return pesonalAchievements;
    }

    public ArrayList<PlayerTeamAchievement> getTeamAchievements() {
        return teamAchievements;
    }

    public ArrayList<PlayerPerformance> getPerfomanceData() {
        return perfomanceData;
    }

    public String getGalleryUrl() {
        return galleryUrl;
    }

    public PlayerCurrentLague getCurrentLeagueTeam() {
        return currentLeagueTeam;
    }

}
