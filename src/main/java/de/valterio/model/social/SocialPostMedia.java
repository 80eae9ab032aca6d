/*
 * The media attached to a social post. Width and height default to 0 when the feed omits them.
 */
package de.valterio.model.social;

public class SocialPostMedia {

    private String type;
    private String picture;
    private String source;
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
