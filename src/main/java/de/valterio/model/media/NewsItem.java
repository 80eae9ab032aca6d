package de.valterio.model.media;

public class NewsItem extends MediaItem {

    private int id;
    private String title;
    private String teaserSmall;
    private String fullText;
    private String link;
    private String copyright;

    /**
     * The id can be set but not read here.
     */
    public void setId(int id) {
        this.id = id;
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

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
}
