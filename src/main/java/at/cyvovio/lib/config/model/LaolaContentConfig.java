/*
 * Root of the content configuration as read by Gson. It holds string-keyed maps of content pages,
 * parsing infos, manual parsing requests and named string maps, plus menu and navigation lists, ad
 * logic items, misc parameters, a global layout and a notifier. Members absent from the JSON stay
 * null. Getters hand out the held collections themselves, so a caller's changes alter this config.
 * Only contentPages can be replaced through a setter.
 */
package at.cyvovio.lib.config.model;

import at.cyvovio.lib.config.model.notifier.LaolaNotifier;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaolaContentConfig {
  private Map<String, LaolaContentPage> contentPages;
  private Map<String, LaolaContentParsingInfo> parsingInfos;
  private Map<String, LaolaContentParsingRequest> manualParsingRequests;
  /**
   * These fields are read from the JSON names "videoAdLogic" and "misc" rather than from the field
   * names.
   */
  @SerializedName("videoAdLogic")
  private List<LaolaAdLogicItem> adLogicItems;
  private List<LaolaMenuItem> menuItems;
  private List<LaolaMenuItem> navigationItems;
  @SerializedName("misc")
  private HashMap<String, String> miscParams;
  private Map<String, Map<String, String>> maps;
  private LaolaContentPageLayout globalLayout;
  private LaolaNotifier notifier;

  public LaolaNotifier getNotifier() {
    return notifier;
  }

  public List<LaolaMenuItem> getMenuItems() {
    return menuItems;
  }

  public Map<String, LaolaContentPage> getContentPageMap() {
    return this.contentPages;
  }

  public Map<String, LaolaContentParsingInfo> getParsingInfos() {
    return parsingInfos;
  }

  public HashMap<String, String> getMiscParams() {
    return miscParams;
  }

  public Map<String, Map<String, String>> getMaps() {
    return maps;
  }

  public List<LaolaAdLogicItem> getAdLogicItems() {
    return adLogicItems;
  }

  public LaolaContentPageLayout getGlobalPageLayout() {
    return globalLayout;
  }

  public Map<String, LaolaContentParsingRequest> getManualParsingRequests() {
    return manualParsingRequests;
  }
  public List<LaolaMenuItem> getNavigationItems() {
    return navigationItems;
  }

  public void setContentPages(Map<String, LaolaContentPage> contentPages) {
    this.contentPages = contentPages;
  }
}
