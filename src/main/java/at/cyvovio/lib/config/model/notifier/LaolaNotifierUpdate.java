package at.cyvovio.lib.config.model.notifier;

public class LaolaNotifierUpdate {
    private boolean active = false; //the update notifier
    private String buttonText = ""; //text for the button
    private String storeLink = ""; //link to the store
    /**
     * Defaults to 1 when not set; the other fields default to inactive and empty.
     */
    private int minVersionCode = 1;

    public String getStoreLink() {
        return storeLink;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public boolean isActive() {
        return active;
    }

    public String getButtonText() {
        return buttonText;
    }
}
