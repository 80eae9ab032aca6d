/*
 * Gson fills this from a picture record: id matches by field name, and three image URLs in large,
 * medium and small size come from their snake_case keys. There are no setters, so values only
 * change through deserialization.
 */
package de.valterio.model.media;

import com.google.gson.annotations.SerializedName;

public class GalleryPicture {

    private int id;

    @SerializedName("image_large_url")
    private String imageLarge;

    @SerializedName("image_medium_url")
    private String imageMedium;

    @SerializedName("image_small_url")
    private String imageSmall;


    public int getId() {
        return id;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public String getImageSmall() {
        return imageSmall;
    }


    public String getImageMedium() {
        return imageMedium;
    }


}
