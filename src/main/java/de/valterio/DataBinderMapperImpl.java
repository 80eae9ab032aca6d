/*
 * Turns Android layout resource ids into data-binding objects for this package's layouts, and
 * turns view tags back into layout ids. The single-view getDataBinder first translates a resource
 * id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that
 * constant and checks the root view's tag before it constructs the matching binding class.
 * getLayoutId runs the other way, from a tag string to a resource id, through InnerLayoutIdLookup,
 * and convertBrIdToString names binding ids through InnerBrLookup. All lookup tables are static,
 * filled once when their class initializes and only read afterwards.
 */
package de.valterio;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.valterio.databinding.ActivityLiveTickerBindingImpl;
import de.valterio.databinding.ActivityMainBindingImpl;
import de.valterio.databinding.ActivityVideoPlayerBindingImpl;
import de.valterio.databinding.BottomMenuItemBindingImpl;
import de.valterio.databinding.FragmentGalleryBindingImpl;
import de.valterio.databinding.FragmentLiveBindingImpl;
import de.valterio.databinding.FragmentLiveInfosBindingImpl;
import de.valterio.databinding.FragmentLiveLineupBindingImpl;
import de.valterio.databinding.FragmentLiveStreamBindingImpl;
import de.valterio.databinding.FragmentNewsBindingImpl;
import de.valterio.databinding.FragmentStatisticsOverviewBindingImpl;
import de.valterio.databinding.FragmentVideosBindingImpl;
import de.valterio.databinding.ItemGalleryBindingImpl;
import de.valterio.databinding.ItemLiveBindingImpl;
import de.valterio.databinding.ItemLiveEventActionBindingImpl;
import de.valterio.databinding.ItemLiveScheduleBindingImpl;
import de.valterio.databinding.ItemLiveStreamBindingImpl;
import de.valterio.databinding.ItemMediaCommonBindingImpl;
import de.valterio.databinding.ItemNewsBindingImpl;
import de.valterio.databinding.ItemNoDataLiveBindingImpl;
import de.valterio.databinding.ItemStatisticsStandingBindingImpl;
import de.valterio.databinding.ItemTippspielMenuBindingImpl;
import de.valterio.databinding.ItemTippspielSelectionBindingImpl;
import de.valterio.databinding.ItemTippspielTeamMemberBindingImpl;
import de.valterio.databinding.ItemTippspielTipBindingImpl;
import de.valterio.databinding.ItemVideoBindingImpl;
import de.valterio.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run densely from 1 to 27 and are all positive, because a SparseIntArray
   * returns 0 for a missing key and the mapper reads 0 as "not one of ours". A new layout needs a
   * fresh unused code here, an entry in the static block below, a case in the single-view switch
   * and a tag entry in InnerLayoutIdLookup; leaving out any one of these makes lookups for it
   * fail.
   */
  private static final int LAYOUT_ACTIVITYLIVETICKER = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 3;

  private static final int LAYOUT_BOTTOMMENUITEM = 4;

  private static final int LAYOUT_FRAGMENTGALLERY = 5;

  private static final int LAYOUT_FRAGMENTLIVE = 6;

  private static final int LAYOUT_FRAGMENTLIVEINFOS = 7;

  private static final int LAYOUT_FRAGMENTLIVELINEUP = 8;

  private static final int LAYOUT_FRAGMENTLIVESTREAM = 9;

  private static final int LAYOUT_FRAGMENTNEWS = 10;

  private static final int LAYOUT_FRAGMENTSTATISTICSOVERVIEW = 11;

  private static final int LAYOUT_FRAGMENTVIDEOS = 12;

  private static final int LAYOUT_ITEMGALLERY = 13;

  private static final int LAYOUT_ITEMLIVE = 14;

  private static final int LAYOUT_ITEMLIVEEVENTACTION = 15;

  private static final int LAYOUT_ITEMLIVESCHEDULE = 16;

  private static final int LAYOUT_ITEMLIVESTREAM = 17;

  private static final int LAYOUT_ITEMMEDIACOMMON = 18;

  private static final int LAYOUT_ITEMNEWS = 19;

  private static final int LAYOUT_ITEMNODATALIVE = 20;

  private static final int LAYOUT_ITEMSTATISTICSSTANDING = 21;

  private static final int LAYOUT_ITEMTIPPSPIELMENU = 22;

  private static final int LAYOUT_ITEMTIPPSPIELSELECTION = 23;

  private static final int LAYOUT_ITEMTIPPSPIELTEAMMEMBER = 24;

  private static final int LAYOUT_ITEMTIPPSPIELTIP = 25;

  private static final int LAYOUT_ITEMVIDEO = 26;

  private static final int LAYOUT_TOOLBAR = 27;

  /**
   * Keyed by R.layout resource id and valued by the local codes above; the 27 passed in is only
   * the starting capacity and matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Resource ids are large and scattered, so they are mapped to the dense local codes here once,
    // at class initialization, and switch statements can then work on small constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.activity_live_ticker, LAYOUT_ACTIVITYLIVETICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.bottom_menu_item, LAYOUT_BOTTOMMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_live, LAYOUT_FRAGMENTLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_live_infos, LAYOUT_FRAGMENTLIVEINFOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_live_lineup, LAYOUT_FRAGMENTLIVELINEUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_live_stream, LAYOUT_FRAGMENTLIVESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_statistics_overview, LAYOUT_FRAGMENTSTATISTICSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.fragment_videos, LAYOUT_FRAGMENTVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_live, LAYOUT_ITEMLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_live_event_action, LAYOUT_ITEMLIVEEVENTACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_live_schedule, LAYOUT_ITEMLIVESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_live_stream, LAYOUT_ITEMLIVESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_media_common, LAYOUT_ITEMMEDIACOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_news, LAYOUT_ITEMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_no_data_live, LAYOUT_ITEMNODATALIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_statistics_standing, LAYOUT_ITEMSTATISTICSSTANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_tippspiel_menu, LAYOUT_ITEMTIPPSPIELMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_tippspiel_selection, LAYOUT_ITEMTIPPSPIELSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_tippspiel_team_member, LAYOUT_ITEMTIPPSPIELTEAMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_tippspiel_tip, LAYOUT_ITEMTIPPSPIELTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.valterio.R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id that was never put, which is what the positive check on
    // the next line relies on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong to this mapper, so views of other
      // layouts without a tag do not trigger the exception below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the one ending in "_0"; any other value for that
      // layout, including a tag of another layout, ends in IllegalArgumentException rather than a
      // wrong binding type.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVETICKER: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw instead of causing a ClassCastException.
          if ("layout/activity_live_ticker_0".equals(tag)) {
            return new ActivityLiveTickerBindingImpl(component, view);
          }
          // The received tag is put into the message so a mismatch between the inflated view and
          // the requested layout id can be seen in the stack trace.
          throw new IllegalArgumentException("The tag for activity_live_ticker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMMENUITEM: {
          if ("layout/bottom_menu_item_0".equals(tag)) {
            return new BottomMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVE: {
          if ("layout/fragment_live_0".equals(tag)) {
            return new FragmentLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEINFOS: {
          if ("layout/fragment_live_infos_0".equals(tag)) {
            return new FragmentLiveInfosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_infos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVELINEUP: {
          if ("layout/fragment_live_lineup_0".equals(tag)) {
            return new FragmentLiveLineupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_lineup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVESTREAM: {
          if ("layout/fragment_live_stream_0".equals(tag)) {
            return new FragmentLiveStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWS: {
          if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATISTICSOVERVIEW: {
          if ("layout/fragment_statistics_overview_0".equals(tag)) {
            return new FragmentStatisticsOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_statistics_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOS: {
          if ("layout/fragment_videos_0".equals(tag)) {
            return new FragmentVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new ItemGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVE: {
          if ("layout/item_live_0".equals(tag)) {
            return new ItemLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEEVENTACTION: {
          if ("layout/item_live_event_action_0".equals(tag)) {
            return new ItemLiveEventActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_event_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVESCHEDULE: {
          if ("layout/item_live_schedule_0".equals(tag)) {
            return new ItemLiveScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVESTREAM: {
          if ("layout/item_live_stream_0".equals(tag)) {
            return new ItemLiveStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDIACOMMON: {
          if ("layout/item_media_common_0".equals(tag)) {
            return new ItemMediaCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_media_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWS: {
          if ("layout/item_news_0".equals(tag)) {
            return new ItemNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNODATALIVE: {
          if ("layout/item_no_data_live_0".equals(tag)) {
            return new ItemNoDataLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_no_data_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATISTICSSTANDING: {
          if ("layout/item_statistics_standing_0".equals(tag)) {
            return new ItemStatisticsStandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_statistics_standing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIPPSPIELMENU: {
          if ("layout/item_tippspiel_menu_0".equals(tag)) {
            return new ItemTippspielMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tippspiel_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIPPSPIELSELECTION: {
          if ("layout/item_tippspiel_selection_0".equals(tag)) {
            return new ItemTippspielSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tippspiel_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIPPSPIELTEAMMEMBER: {
          if ("layout/item_tippspiel_team_member_0".equals(tag)) {
            return new ItemTippspielTeamMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tippspiel_team_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIPPSPIELTIP: {
          if ("layout/item_tippspiel_tip_0".equals(tag)) {
            return new ItemTippspielTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tippspiel_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        // Last of the 27 cases; every value stored in INTERNAL_LAYOUT_ID_LOOKUP has a case, so a
        // positive local code never falls out of the switch.
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is absent from the lookup table, meaning this mapper does
    // not handle that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag still throws here. The switch that follows has
      // no cases, so every other call with a known layout returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup.sKeys here is what first initializes that nested class, so its
    // map is built on the first call rather than when the outer class loads. The Integer is
    // unboxed only after the null check, which avoids a NullPointerException for unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; SparseArray.get returns null for any other id, and that
    // null is passed straight back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-id-to-name table in its own nested class, so the array is built only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Starting capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 is the only binding id this table can name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId. Each key must be exactly the string that the matching
   * case of the single-view getDataBinder compares against, and each value is the resource id that
   * INTERNAL_LAYOUT_ID_LOOKUP uses as its key. The three tables have to change together when a
   * layout is added, removed or renamed.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 27 is the starting capacity and equals the number of tags put below; HashMap grows as needed
     * if more are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Keys follow the pattern "layout/" plus the layout resource name plus "_0", the same form
      // the single-view getDataBinder checks for.
      sKeys.put("layout/activity_live_ticker_0", de.valterio.R.layout.activity_live_ticker);
      sKeys.put("layout/activity_main_0", de.valterio.R.layout.activity_main);
      sKeys.put("layout/activity_video_player_0", de.valterio.R.layout.activity_video_player);
      sKeys.put("layout/bottom_menu_item_0", de.valterio.R.layout.bottom_menu_item);
      sKeys.put("layout/fragment_gallery_0", de.valterio.R.layout.fragment_gallery);
      sKeys.put("layout/fragment_live_0", de.valterio.R.layout.fragment_live);
      sKeys.put("layout/fragment_live_infos_0", de.valterio.R.layout.fragment_live_infos);
      sKeys.put("layout/fragment_live_lineup_0", de.valterio.R.layout.fragment_live_lineup);
      sKeys.put("layout/fragment_live_stream_0", de.valterio.R.layout.fragment_live_stream);
      sKeys.put("layout/fragment_news_0", de.valterio.R.layout.fragment_news);
      sKeys.put("layout/fragment_statistics_overview_0", de.valterio.R.layout.fragment_statistics_overview);
      sKeys.put("layout/fragment_videos_0", de.valterio.R.layout.fragment_videos);
      sKeys.put("layout/item_gallery_0", de.valterio.R.layout.item_gallery);
      sKeys.put("layout/item_live_0", de.valterio.R.layout.item_live);
      sKeys.put("layout/item_live_event_action_0", de.valterio.R.layout.item_live_event_action);
      sKeys.put("layout/item_live_schedule_0", de.valterio.R.layout.item_live_schedule);
      sKeys.put("layout/item_live_stream_0", de.valterio.R.layout.item_live_stream);
      sKeys.put("layout/item_media_common_0", de.valterio.R.layout.item_media_common);
      sKeys.put("layout/item_news_0", de.valterio.R.layout.item_news);
      sKeys.put("layout/item_no_data_live_0", de.valterio.R.layout.item_no_data_live);
      sKeys.put("layout/item_statistics_standing_0", de.valterio.R.layout.item_statistics_standing);
      sKeys.put("layout/item_tippspiel_menu_0", de.valterio.R.layout.item_tippspiel_menu);
      sKeys.put("layout/item_tippspiel_selection_0", de.valterio.R.layout.item_tippspiel_selection);
      sKeys.put("layout/item_tippspiel_team_member_0", de.valterio.R.layout.item_tippspiel_team_member);
      sKeys.put("layout/item_tippspiel_tip_0", de.valterio.R.layout.item_tippspiel_tip);
      sKeys.put("layout/item_video_0", de.valterio.R.layout.item_video);
      // Last entry; an absent key here makes getLayoutId return 0 for that tag even if the binding
      // switch accepts it.
      sKeys.put("layout/toolbar_0", de.valterio.R.layout.toolbar);
    }
  }
}
