package de.valterio.model.live;

/**
 * One live competition entry, filled by Gson from the live overview feed.
 */
public class LiveItem {

    private String name;
    private String image;
    private String type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
