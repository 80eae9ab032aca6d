/*
 * A single comment in a tippspiel team thread. Date and time are kept as the formatted strings
 * given above, not as parsed values.
 */
package de.valterio.model.tippspiel;

/**
 * date is "dd-MM-yyyy", time "HH:mm".
 */
public class TippspielTeamCommentItem {

    private String username;
    private String date;
    private String time;
    private String message;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The text is stored as given.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
