/*
 * Base activity that starts config loading through its subclass's parsing helper when created,
 * then turns content keys into fragments shown in a container. A key is looked up in the shared
 * system config data to get a menu item and a content page. The activity keeps these, along with
 * the key and a display title. Fragment building and the toolbar title read this state, so
 * loadContentPageByContentKey must run before buildFragmentFromContentPage() or
 * loadContentFragment. Each loaded fragment also becomes the back-press listener, so onBackPressed
 * lets it consume the press first.
 */
package at.cyvovio.lib.config.activities;

import android.os.Bundle;
import android.widget.Toast;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.R;
import at.cyvovio.lib.activities.LaolaBaseToolbarActivity;
import at.cyvovio.lib.config.consts.LaolaConfigConsts;
import at.cyvovio.lib.config.model.LaolaContentPage;
import at.cyvovio.lib.config.model.LaolaMenuItem;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.config.utils.LaolaConfigParsingHelper;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;
import at.cyvovio.lib.fragments.LaolaBaseFragment;
import at.cyvovio.lib.fragments.LaolaPlaceholderFragment;
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class LaolaBaseConfigActivity extends LaolaBaseToolbarActivity {
  private LaolaMenuItem menuItem;
  private LaolaContentPage currentContentPage;
  private String currentContentKey;
  private CharSequence currentContentTitle;
  private ILaolaBackButtonPressedListener backButtonPressedListener;
  public LaolaBaseFragment mainFragment;

  /**
   * May return null, in which case checkConfig loads nothing.
   */
  protected abstract LaolaConfigParsingHelper getParsingHelper();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    checkConfig();
  }

  /**
   * Loads the contentPage in the system data and saves certain data locally
   */
  protected LaolaContentPage loadContentPageByContentKey(String contentKey) {
    menuItem = LaolaSystemConfigData.getInstance().getMenuItemByContentKey(contentKey);
    currentContentPage = LaolaSystemConfigData.getInstance().getContentPageByContentKey(contentKey);

    if (menuItem != null) {
      // getIdentifier returns 0 when no string resource has that name, and then the raw key is
      // shown. For example, a title key "news" with no string resource named news gives the title
      // "news".
      int resourceId = getResources().getIdentifier(menuItem.getTitleKey(), "string", getPackageName());
      currentContentTitle = resourceId == 0 ? menuItem.getTitleKey() : getString(resourceId);
    } else {
      // Without a menu item, the content key itself is tried as a resource name, with the same
      // fallback to the raw text.
      int resourceId = getResources().getIdentifier(contentKey, "string", getPackageName());
      currentContentTitle = resourceId == 0 ? contentKey : getString(resourceId);
    }


    // Set last. The fragment builder receives currentContentKey, so a page must be loaded before
    // its fragment is built.
    currentContentKey = contentKey;
    return currentContentPage;
  }

  public void configCheckingFailed() {
    Toast.makeText(this, R.string.configCheckingFailed, Toast.LENGTH_SHORT).show();
  }

  /**
   * Does nothing here; subclasses may override it.
   */
  public void configChecked() {}
  
  public void checkConfig() {
    if(getParsingHelper() != null) 
      getParsingHelper().loadConfigIfRequired(this);
  }

  protected LaolaBaseFragment buildFragmentFromContentPage(LaolaContentPage contentPage) {
    
    if (contentPage != null) {
      ((LaolaApp)getApplication()).getConfigurationManager().stopUpdatingAndClearQueue();
      
      LinkedHashMap<String, LinkedHashMap<String, String>> extras = contentPage.getExtras();
      // Only the fragment details group of the page's extras is forwarded. With no extras or no
      // such group, the builder gets a null bundle.
      HashMap<String, String> fragmentDetailsMap = extras != null ? extras.get(LaolaConfigConsts.FRAGMENT_BUNDLE_DETAILS_KEY) : null;
      
      return LaolaFragmentBuilder.buildFragment(this, contentPage, currentContentKey, buildContentPageExtras(fragmentDetailsMap));
      
    } else {
      // A null page yields a placeholder fragment instead of null.
      return new LaolaPlaceholderFragment();
    }
  }

  /**
   * Builds a fragment based on the current content page
   */
  protected LaolaBaseFragment buildFragmentFromContentPage() {
    return buildFragmentFromContentPage(currentContentPage);
  }

  /**
  * Transforms a map into a bundle to be transferred into a fragment
   */
  protected Bundle buildContentPageExtras(HashMap<String, String> extras) {
    // Null gives null and an empty map gives an empty bundle. Otherwise each entry becomes a
    // string extra under the same key.
    if (extras == null) {
      return null;
    } else {
      Bundle result = new Bundle();
      for(String key: extras.keySet()) {
        result.putString(key, extras.get(key));
      }

      return result;
    }
  }
  
  
  protected void loadContentFragmentWithKeys(String contentKey, String building) {
    
    // Order matters: loading sets the key and title that building and showing then read.
    LaolaContentPage cpage = loadContentPageByContentKey(contentKey);
    
    LaolaBaseFragment contentFragment = buildFragmentFromContentPage(cpage);
    
    loadContentFragment(contentFragment);
  }
  
  
  /**
   * Loads a contentFragment into the default container
   */
  protected void loadContentFragment(LaolaBaseFragment contentFragment) {
    loadContentFragment(contentFragment, R.id.container);
  }
  
  /**
   * Loads a ContentFragment into the container with id {@code container}
   */
  protected void loadContentFragment(LaolaBaseFragment contentFragment, int container) {
    // A null fragment changes nothing, not even the toolbar title.
    if (contentFragment != null) {
      mainFragment = contentFragment;
      // The fragment becomes the back-press listener, replacing any earlier one.
      setBackButtonPressedListener(contentFragment);
      if (getSupportActionBar() != null) {
        getSupportActionBar().setTitle(currentContentTitle);
      }
      // Allowing state loss lets the replace run even after the activity's state was saved, but
      // the change may then be lost when the activity is restored.
      getSupportFragmentManager().beginTransaction().replace(container, contentFragment).commitAllowingStateLoss();
    }
  }

  @Override
  public void onBackPressed() {
    // A true result means the listener handled the press, so the default back action is skipped.
    if (backButtonPressedListener != null && backButtonPressedListener.backWasPressed()) {

    } else {
      super.onBackPressed();
    }
  }

  protected CharSequence getCurrentContentTitle() {
    return currentContentTitle;
  }

  protected void setCurrentContentTitle(CharSequence currentSectionTitle) {
    // Only stored here; the toolbar shows it at the next loadContentFragment call.
    this.currentContentTitle = currentSectionTitle;
  }

  protected LaolaContentPage getCurrentContentPage() {
    return currentContentPage;
  }

  public LaolaMenuItem getMenuItem() {
    return menuItem;
  }

  public ILaolaBackButtonPressedListener getBackButtonPressedListener() {
    return backButtonPressedListener;
  }

  public void setBackButtonPressedListener(ILaolaBackButtonPressedListener backButtonPressedListener) {
    this.backButtonPressedListener = backButtonPressedListener;
  }

  public String getCurrentContentKey() {
    return currentContentKey;
  }

  public void setCurrentContentKey(String currentContentKey) {
    this.currentContentKey = currentContentKey;
  }
}
