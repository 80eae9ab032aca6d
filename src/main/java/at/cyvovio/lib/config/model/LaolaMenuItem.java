package at.cyvovio.lib.config.model;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Base model class for menu items. Individual subclasses can provide
 * more information if necessary.
 */
public class LaolaMenuItem {
    private String contentKey, foreignKey, pixelCategory;
    private int type;
    private String titleKey;
    private boolean requiredLogin;
    private boolean requiredPremium;

    private List<LaolaMenuItem> submenu;
    private String iconKey;



    /**
     * Both map levels keep insertion order.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> extras;

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getPixelCategory() {
        return pixelCategory;
    }

    public void setPixelCategory(String pixelCategory) {
        this.pixelCategory = pixelCategory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Key for string assets. This method ensures that an empty string is returned
     * if null would be returned otherwise.
     * @return String key for string assets
     */
    public String getTitleKey() {
        // The field itself is overwritten, so after the first read it stays empty until
        // setTitleKey is called again.
        if (this.titleKey == null) {
            this.titleKey = "";
        }
        return this.titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    public boolean isRequiredLogin() {
        return requiredLogin;
    }

    public boolean isRequiredPremium() {
        return requiredPremium;
    }

    public void setRequiredLogin(boolean requiredLogin) {
        this.requiredLogin = requiredLogin;
    }

    /**
     * Returns the stored list itself, not a copy, or null when no submenu was set.
     */
    public List<? extends LaolaMenuItem> getSubmenu() {
        return submenu;
    }

    /**
     * Both a null and an empty submenu count as having no submenu.
     */
    public boolean hasSubMenu() {
        return (submenu != null && submenu.size() > 0);
    }

    /**
     * Key for icon name. This function ensures that an empty String is returned
     * if null would be returned otherwise
     * @return String icon name
     */
    public String getIconKey() {
        // Like getTitleKey, this replaces a null field with an empty string and keeps it.
        if (this.iconKey == null) {
            this.iconKey = "";
        }
        return this.iconKey;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getExtras() {
        return extras;
    }

    public void setExtras(final LinkedHashMap<String, LinkedHashMap<String, String>> extras) {
        this.extras = extras;
    }
}
