/*
 * A social media account, filled from the feed; it has only getters.
 */
package de.valterio.model.social;

public class SocialAccount {

    private String id;
    private String name;
    private String picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
