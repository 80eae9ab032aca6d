/*
 * Settings for one content page from the configuration: fragment class names, sub-content keys,
 * parent and follow-up keys, layout, parsing requests, extras groups and a reload interval. Tablet
 * variants of the fragment class and sub-content keys fall back to the default ones when unset.
 * Gson fills fields by name, except where @SerializedName renames them. A copy constructor derives
 * a page with a different fragment class.
 */
package at.cyvovio.lib.config.model;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

public class LaolaContentPage {
  private String DEFAULT = "default";
  private String TABLET = "tablet";
  private String foreignKey;
  private boolean isRootPage = false;
  private String fragmentClassTablet;
  private String fragmentClass;
  private String parentPage;
  private String contentIcon;

  @SerializedName("subFragments")
  private List<String> subContentKeys;
  @SerializedName("subFragmentsTablet")
  private List<String> subContentKeysTablet;
  @SerializedName("followUpContent")
  private String followUpContentKey;

  private String pixelCategory;
  private String contentTitle;
  @SerializedName("layout")
  private LaolaContentPageLayout pageLayout;
  private List<LaolaContentParsingRequest> parsingRequests;
  private LinkedHashMap<String, LinkedHashMap<String, String>> extras;
  private int reloadInterval;

  /**
   * Copies references, not contents: lists, extras, layout and parsing requests are shared with
   * the matched page, so changing one page's extras also shows in the other. The tablet fragment
   * class and icon are not copied and stay null, so getFragmentClass(true) returns the custom
   * class on tablets too.
   */
  public LaolaContentPage(String customFragmentClass, LaolaContentPage matchedContentPage) {
    fragmentClass = customFragmentClass;

    // A null matched page throws NullPointerException here.
    foreignKey = matchedContentPage.getForeignKey();
    DEFAULT = matchedContentPage.getDEFAULT();
    TABLET = matchedContentPage.getTABLET();
    parentPage = matchedContentPage.getParentPage();
    subContentKeys = matchedContentPage.getSubContentKeys();
    subContentKeysTablet = matchedContentPage.getSubContentKeysTablet();
    followUpContentKey = matchedContentPage.getFollowUpContentKey();
    pixelCategory = matchedContentPage.getPixelCategory();
    contentTitle = matchedContentPage.getContentTitle();
    pageLayout = matchedContentPage.getPageLayout();
    parsingRequests = matchedContentPage.getParsingRequests();
    extras = matchedContentPage.getExtras();
    isRootPage = matchedContentPage.isRootPage();
    reloadInterval = matchedContentPage.getReloadInterval();
  }

  public String getForeignKey() {
    return foreignKey;
  }

  public String getFragmentClass() {
    return this.fragmentClass;
  }

  public void setFragmentClass(String fragmentClass) {
    this.fragmentClass = fragmentClass;
  }

  /**
   * Example: with isTabletLayout true and no tablet class configured, the default class is
   * returned. The result is null only when neither class is set.
   */
  public String getFragmentClass(boolean isTabletLayout) {
    if (isTabletLayout) {
      if (fragmentClassTablet != null) {
        return fragmentClassTablet;
      } else {
        return fragmentClass;
      }
    } else {
      return fragmentClass;
    }
  }

  public List<LaolaContentParsingRequest> getParsingRequests() {
    return parsingRequests;
  }

  /**
   * Same fallback as the fragment class: the tablet keys if present, otherwise the default list,
   * which may itself be null.
   */
  public List<String> getSubContentKeys(boolean isTabletLayout) {
    if (isTabletLayout) {
      if (subContentKeysTablet != null) {
        return subContentKeysTablet;
      } else {
        return subContentKeys;
      }
    } else {
      return subContentKeys;
    }
  }

  public String getPixelCategory() { return pixelCategory; }

  public LinkedHashMap<String, LinkedHashMap<String, String>> getExtras() {
    return extras;
  }

  public void setExtras(LinkedHashMap<String, LinkedHashMap<String, String>> extras) {
    this.extras = extras;
  }

  public String getContentTitle() {
    // Never null: a missing title gives an empty string.
    return contentTitle == null ? "" : contentTitle;
  }

  public String getFollowUpContentKey() {
    return followUpContentKey;
  }

  public boolean isRootPage() {
    return this.isRootPage;
  }

  public int getReloadInterval() {
    return reloadInterval;
  }

  public LaolaContentPageLayout getPageLayout() {
    return pageLayout;
  }

  public String getParentPage() {
    return parentPage;
  }

  public String getDEFAULT() {
    return DEFAULT;
  }

  public String getTABLET() {
    return TABLET;
  }

  public List<String> getSubContentKeys() {
    return subContentKeys;
  }

  public void setSubContentKeys(List<String> subContentKeys) {
    this.subContentKeys = subContentKeys;
  }

  public List<String> getSubContentKeysTablet() {
    return subContentKeysTablet;
  }

  public String getContentIcon() {
    return contentIcon;
  }
}
