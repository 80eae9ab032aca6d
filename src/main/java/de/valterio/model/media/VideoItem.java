/*
 * A video entry in the media list, with title, short teaser and embed code. The constructor fixes
 * its media type so the list knows the row type without further setup.
 */
package de.valterio.model.media;

public class VideoItem extends MediaItem {

    private String title;
    private String teaserSmall;
    private String embedCode;

    /**
     * Always typed TYPE_VIDEO, so the media list binds it with the video row.
     */
    public VideoItem() {
        setMediaType(TYPE_VIDEO);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeaserSmall() {
        return teaserSmall;
    }

    public void setTeaserSmall(String teaserSmall) {
        this.teaserSmall = teaserSmall;
    }

    /**
     * The embed code is the only value the video player screen receives.
     */
    public String getEmbedCode() {
        return embedCode;
    }

    public void setEmbedCode(String embedCode) {
        this.embedCode = embedCode;
    }
}
