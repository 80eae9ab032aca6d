package at.cyvovio.lib.config.provider;

import android.util.Log;

import at.cyvovio.lib.config.model.LaolaAdLogicItem;
import at.cyvovio.lib.config.model.LaolaContentConfig;
import at.cyvovio.lib.config.model.LaolaContentPage;
import at.cyvovio.lib.config.model.LaolaContentPageLayout;
import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.model.LaolaMenuItem;
import at.cyvovio.lib.config.model.notifier.LaolaNotifier;

import java.util.List;
import java.util.Map;

/**
 * Process-wide holder for the parsed config, filled by the parser handler and by the cached-config
 * loader.
 */
public class LaolaSystemConfigData {
    private static LaolaSystemConfigData instance = null;

    private LaolaContentConfig configItem;

    public static LaolaSystemConfigData getInstance() {
        if(instance == null) {
            instance = new LaolaSystemConfigData();
        }
        return instance;
    }

    /**
     * Replaces the whole config; passing null makes isInitialized return false again.
     */
    public void setConfiguration(final LaolaContentConfig configItem) {
        this.configItem = configItem;
    }

    public boolean isInitialized() {
        return (this.configItem != null);
    }

    /**
     * Valid means menu items or navigation items are present, plus both the content page map and
     * the parsing infos. For example, navigation items alone with both maps are enough.
     */
    public boolean isConfigValid() {
        if (this.configItem != null) {
            if ((this.configItem.getMenuItems() == null && this.configItem.getNavigationItems() == null)
                    || configItem.getContentPageMap() == null || configItem.getParsingInfos() == null) {
                Log.i("LaolaSystemConfigData", "MenuItems/NavigationItems or ContentPageMap or ParsingInfos is null");
                return false;
            } else {
                return true;
            }
        } else {
            Log.i("LaolaSystemConfigData", "configItem is null");
            return false;
        }
    }

    public LaolaContentConfig getConfigItem() {
        return this.configItem;
    }

    /**
     * Returns a list with the parsed menu items, or null if the config wasn't parsed yet.
     * @return List with LaolaMenuItems
     */
    public List<LaolaMenuItem> getMenuItemsForDrawer() {
        if (this.configItem != null) {
            return this.configItem.getMenuItems();
        } else {
            return null;
        }
    }

    /**
     * Returns a list with the items for the tabs, or null if the config wasn't parsed yet.
     * @return List with LaolaMenuItems or null
     */
    public List<LaolaMenuItem> getNavigationContentItems() {
        if (this.configItem != null) {
            return this.configItem.getNavigationItems();
        } else {
            return null;
        }
    }

    /**
     * Returns the LaolaMenuItem for the given parsing key
     * @param contentKey Parsing key for the searched LaolaMenuItem
     * @return LaolaMenuItem or null, if not mapped
     */
    public LaolaMenuItem getMenuItemByContentKey(final String contentKey) {
        return getMenuItemByContentKey(contentKey, false);
    }

    public LaolaMenuItem getMenuItemByForeignKey(final String foreignKey) {
        return getMenuItemByForeignKey(foreignKey, false);
    }

    /**
     * Returns the LaolaMenuItem for the given parsing key
     * @param contentKey Parsing key for the searched LaolaMenuItem
     * @return LaolaMenuItem or null, if not mapped
     */
    public LaolaMenuItem getMenuItemByContentKey(final String contentKey, final boolean returnSubitem) {
        return getMenuItemByKey(false, contentKey, returnSubitem);
    }

    /**
     * Returns the LaolaMenuItem for the given parsing key
     * @param foreignKey Parsing key for the searched LaolaMenuItem
     * @return LaolaMenuItem or null, if not mapped
     */
    public LaolaMenuItem getMenuItemByForeignKey(final String foreignKey, final boolean returnSubitem) {
        return getMenuItemByKey(true, foreignKey, returnSubitem);
    }

    /**
     * Returns null for a null or empty key or before a config is set. Menu items are searched
     * first; navigation items are used only when the menu list is null.
     */
    public LaolaMenuItem getMenuItemByKey(final boolean byForeignKey, final String key, final boolean returnSubitem) {
        LaolaMenuItem laolaMenuItem = null;
        if (this.configItem != null && key != null && !key.isEmpty()) {
            List<LaolaMenuItem> items = this.configItem.getMenuItems();
            if (items == null) {
                items = this.configItem.getNavigationItems();
            }

            for (final LaolaMenuItem currentItem : items) {
                final String currentKey = byForeignKey ? currentItem.getForeignKey() : currentItem.getContentKey();
                // An item with a non-null submenu, even an empty one, is matched only through its
                // sub-items. Its own key is never compared. A sub-item match yields the sub-item
                // or its parent, depending on returnSubitem.
                if (currentItem.getSubmenu() != null) {
                    for (final LaolaMenuItem subMenuItem : currentItem.getSubmenu()) {
                        final String currentSubitemKey = byForeignKey ? subMenuItem.getForeignKey() : subMenuItem.getContentKey();
                        if (currentSubitemKey != null && currentSubitemKey.equals(key)) {
                            laolaMenuItem = returnSubitem ? subMenuItem : currentItem;
                            break;
                        }
                    }
                    if (laolaMenuItem != null) {
                        break;
                    }
                } else if (currentKey != null && currentKey.equals(key)) {
                    laolaMenuItem = currentItem;
                    break;
                }
            }
        }
        return laolaMenuItem;
    }

    /**
     * Returns a LaolaContentPage for the requested parsing key
     * @param contentKey Parsing key for the searched LaolaContentPage
     * @return LaolaContentPage or null, if not mapped
     */
    public LaolaContentPage getContentPageByContentKey(final String contentKey) {
        // Expects the content page map to be present once a config is set; isConfigValid checks
        // this.
        return configItem != null ? configItem.getContentPageMap().get(contentKey) : null;
    }

    /**
     * Returns the LaolaContentParsingInfo for the given parsing key
     * @param contentKey Parsing key for the searched LaolaContentParsingInfo
     * @return LaolaContentParsingInfo or null, if not mapped
     */
    public LaolaContentParsingInfo getParsingInfosForItemKey(final String contentKey) {
        // Expects the parsing infos to be present once a config is set; isConfigValid checks this.
        return configItem != null ? configItem.getParsingInfos().get(contentKey) : null;
    }

    /**
     * Returns the global page layout
     */
    public LaolaContentPageLayout getGlobalLayout() {
        return configItem != null ? configItem.getGlobalPageLayout() : null;
    }

    /**
     * Returns the ad logic items, or null if the config wasn't parsed yet
     * @return List with LaolaAdLogicItems or null
     */
    public List<LaolaAdLogicItem> getAdLogicItems() {
        return configItem != null ? configItem.getAdLogicItems() : null;
    }

    /**
     * Returns a misc value for the given key, or null if it isn't mapped
     * @param key Key for the misc value
     * @return Misc value or null
     */
    public String getMiscValueByKey(final String key) {
        // The misc params map is not covered by isConfigValid.
        return configItem != null ? configItem.getMiscParams().get(key) : null;
    }

    /**
     * Returns the LaolaContentParsingRequest for a key, or null if not mapped
     * @param key Key for the LaolaContentParsingRequest
     * @return LaolaContentParsingRequest or null
     */
    public LaolaContentParsingRequest getManualParsingRequestByKey(String key) {
        return configItem != null ? configItem.getManualParsingRequests().get(key) : null;
    }

    /**
     * Returns the notifier or null if not available
     * @return notifier or null
     */
    public LaolaNotifier getNotifier() {
        return configItem != null ? configItem.getNotifier() : null;
    }

    /**
     * Returns a Map for the given key, or null if it isn't mapped
     * @return Map or null
     */
    public Map<String, String> getMapByKey(String key){
        // Unlike the other getters, this one accepts a config without a maps section.
        if(configItem!=null){
            if(configItem.getMaps()!=null){
                return configItem.getMaps().get(key);
            }
        }
        return null;
    }
}
