/*
 * Holds three read-only strings, langcat, name and param; nothing in the class assigns them, so
 * they stay null unless filled from outside.
 */
package de.valterio.model.media;

/**
 * Helper class for media service
 */
public class MediaFilter {

    private String langcat;
    private String name;
    private String param;

    public String getLangcat() {
        return langcat;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }
}
