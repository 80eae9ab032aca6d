/*
 * One prediction-game league in the tippspiel overview, with id, display text, online flag,
 * picture and standing URL. The id, text and standing URL are the values that the tippspiel screen
 * is started with.
 */
package de.valterio.model.tippspiel;

/**
 * One prediction-game league of the tippspiel overview.
 */
public class TippspielItem {

    private String id;
    private String text;
    private boolean online;
    private String picture;
    private String standingUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * This is false unless it has been set.
     */
    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getStandingUrl() {
        return standingUrl;
    }

    public void setStandingUrl(String standingUrl) {
        this.standingUrl = standingUrl;
    }
}
