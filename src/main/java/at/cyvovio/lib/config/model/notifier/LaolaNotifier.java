/*
 * Read-only holder for notifier settings; each field starts inactive, empty or null unless filled
 * from outside.
 */
package at.cyvovio.lib.config.model.notifier;

public class LaolaNotifier {
    private boolean active = false; //the notifier
    private boolean bomb = false;
    private String title = "";
    private String message = "";
    /**
     * Stays null when no update block was set, so callers of getUpdate must handle null.
     */
    private LaolaNotifierUpdate update = null;

    public boolean isActive() {
        return active;
    }

    public boolean isBomb() {
        return bomb;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public LaolaNotifierUpdate getUpdate() {
        return update;
    }
}
