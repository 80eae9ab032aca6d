/*
 * Shows a paged, single-column list of news items with swipe refresh, loaded in two parsing steps.
 * The order-0 result supplies the list of news filters, and parsingFinished then starts the
 * order-1 request for one page of news for the current filter, the first filter, or no filter.
 * Each order-1 result replaces the list on page 1 or is appended on later pages, and a copy is
 * handed to the adapter. The fields page and currentFilter are shared by the endless scroll
 * listener, which loads the next page, and by the filter dialog, which resets to page 1 and
 * switches filter. The toolbar logo is hidden while the fragment exists and shown again in
 * onDestroy.
 */
package de.valterio.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;

import de.valterio.R;
import de.valterio.adapter.MediaAdapter;
import de.valterio.adapter.OnNoMediaItemsAvailabeListener;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.listener.EndlessRecyclerOnScrollListener;
import de.valterio.listener.MediaClickListener;
import de.valterio.model.media.MediaFilter;
import de.valterio.model.media.MediaItem;
import de.valterio.model.media.NewsItem;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.ActivityHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NewsFragment extends RecyclerViewSwipeRefreshFragment
    implements MediaClickListener<NewsItem>, FilterableContent {

  private ArrayList<MediaItem> newsList = new ArrayList<>();
  private ArrayList<MediaFilter> filterList = new ArrayList<>();
  private MediaAdapter adapter;
  private Dialog filterDialog;
  private Toolbar toolbar;
  private ImageButton imageButton;
  /**
   * Name of the filter drawn highlighted in the dialog. It changes only when a dialog row is
   * clicked, not when the first filter is picked automatically.
   */
  private String selectedFilterCategory = "Allgemein";
  private MediaFilter currentFilter;
  /**
   * One-based page sent with each news request. Page 1 replaces newsList, and higher pages are
   * appended to it.
   */
  private int page = 1;
  private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
  private Logger LOGGER = Logger.getLogger(NewsFragment.class.getName());

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    DataBindingUtil.bind(inflater.inflate(R.layout.fragment_news, container, false));
    // The toolbar belongs to the activity. This reference is kept so that onDestroy can make the
    // logo visible again.
    toolbar = getActivity().findViewById(R.id.toolbar);
    View iv = toolbar.findViewById(R.id.toolbar_logo);
    iv.setVisibility(View.GONE);
    return view;
  }

  /**
   * Builds the dialog with a heading row, then one row per filter. With a null or empty filterList
   * it returns false before a new dialog is created, so filterDialog still holds whatever it held
   * before.
   */
  private boolean createFilterDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
    final LayoutInflater inflater = LayoutInflater.from(getActivityContext());
    final View dialogView = inflater.inflate(R.layout.dialog_filters, null);
    final LinearLayout container = dialogView.findViewById(R.id.container);
    addFilterSectionToDialog(
        container, getActivityContext().getResources().getString(R.string.default_news_filter_name));
    if (filterList != null && filterList.size() > 0) {
      for (MediaFilter entry : filterList) {
        addFilterViewToDialog(container, entry);
      }
      builder.setView(dialogView);
      filterDialog = builder.create();
      return true;
    }
    return false;
  }

  @Override
  public void onFilterClick(View view) {
    showFilterDialog();
  }

  /**
   * When there are no filters to show, the dialog is dropped and the base refresh runs directly.
   * That path bypasses this class's refresh, so newsList and page are left as they are.
   */
  private void showFilterDialog() {
    if (createFilterDialog()) {
      filterDialog.show();
    } else {
      filterDialog = null;
      super.refresh();
    }
  }

  private void addFilterSectionToDialog(
      LinearLayout layout, String leagueTitle) {
    final LayoutInflater inflater = LayoutInflater.from(getActivityContext());
    View view = inflater.inflate(R.layout.item_media_filter_group, null);
    TextView textView = view.findViewById(R.id.leaque_id);
    textView.setText(leagueTitle);
    layout.addView(view);
  }

  private void addFilterViewToDialog(
      LinearLayout layout, MediaFilter filterElement) {
    final LayoutInflater inflater = LayoutInflater.from(getActivityContext());
    View view = inflater.inflate(R.layout.item_media_filter_child, null);
    TextView textView = view.findViewById(R.id.leaque_id);
    textView.setText(filterElement.getName());
    // Rows are matched by name, so the row whose name equals selectedFilterCategory is green and
    // every other row is gray.
    textView.setTextColor(
        filterElement.getName().equals(selectedFilterCategory) ?
        getActivityContext().getResources().getColor(R.color.dfb_green_menu):
        getActivityContext().getResources().getColor(R.color.dfb_gray_1));
    view.setOnClickListener(
        v -> {
            // Paging is reset before parseNews so that the request asks for page 1 and its result
            // replaces the current list instead of being appended to it.
            resetOnScrollListener();
            parseNews(filterElement);
            analyticsLogView();
            filterDialog.cancel();
            selectedFilterCategory = filterElement.getName();
        });
    view.setTag(R.id.league_id, filterElement.getParam());
    view.setTag(R.id.league_title, filterElement.getName());
    layout.addView(view);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // On load-more the page is incremented before the reload. For example, page 1 becomes 2, the
    // request carries "2" for ###page###, and the items returned are appended.
    endlessRecyclerOnScrollListener =
        new EndlessRecyclerOnScrollListener() {
          @Override
          public void onScrolled() {
          }

          @Override
          public void onLoadMore() {
            ++page;
            parseNews(currentFilter);
          }
        };

    if (getRecyclerView() != null) {
      getRecyclerView().addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    // The adapter's empty and found callbacks are deliberately no-ops. Empty results are handled
    // in parsingFinished.
    adapter = new MediaAdapter(this, new OnNoMediaItemsAvailabeListener() {
      @Override public void onNoMediaFound() {}
      @Override public void mediaFound() {}
    });
    setAdapter(adapter);
    refresh();
  }

  @Override
  public void parsingFinished(String url, int parsingOrder) {
    // On a refresh the filter already chosen is reloaded. Only the first load falls back to the
    // first filter and logs the view, and with no filters at all the news load without a filter.
    if (parsingOrder == 0) {
      // The filter list is replaced on every order-0 result and may be null. createFilterDialog
      // checks for that case.
      filterList = ParsingObjectData.getInstance().getNewsFilters();
      // A filter already chosen survives a refresh. Only a first load falls back to
      // filterList.get(0).
      if (currentFilter != null) {
        parseNews(currentFilter);
      }
      else if(filterList != null && filterList.size() > 0) {
        parseNews(filterList.get(0));
        analyticsLogView();
      }
        else
          parseNews(null);
    } else if (parsingOrder == 1) {
        List<NewsItem> items = ParsingObjectData.getInstance().getNewsItemsForUrl(url);
      // The first page clears the list and scrolls back to the top. The cast works because the
      // GridLayoutManager from generateLayoutManager is a LinearLayoutManager. requireNonNull
      // throws if there is no recycler view or no layout manager.
      if (page == 1) {
        newsList.clear();
        ((LinearLayoutManager) Objects.requireNonNull(
            Objects.requireNonNull(getRecyclerView()).getLayoutManager()))
            .scrollToPositionWithOffset(0, 0);
      }
      if (items != null) {
          newsList.addAll(items);
      }

      // A new ArrayList is passed, so later pages can change newsList without changing the list
      // the adapter already holds.
      adapter.setData(new ArrayList<>(newsList), MediaAdapter.SHOW_ALL_FILTER);
      // A page read without items shows the empty list. Only when nothing was stored for the url
      // does refresh() run again, which clears newsList and resets to page 1.
      if (newsList.size() > 0 || items != null)
       hideProgress();
      else
          refresh();
    }
  }

  @Override
  public void onClick(NewsItem model) {
    ActivityHelper.startNewsDetailsActivity(getActivity(), model);
  }

  /**
   * Without a filter, the request uses an empty league id and the "news" language category.
   * currentFilter is set even to null, because load-more and getAnalyticsPath read it later.
   */
  private void parseNews(MediaFilter filter) {
   showProgress();
      String id = "";
      String langCategory ="news";
      if(filter != null ) {
          id = filter.getParam();
          langCategory = filter.getLangcat();
      }
      currentFilter = filter;

      LaolaContentParsingRequest newsRequest = getContentParsingRequestByParsingOrder(1);
      if (newsRequest != null) {
          // The values are passed under keys delimited by ###, one for league, one for page and
          // one for language category. The page number is sent as its decimal text, so 3 becomes
          // "3".
          HashMap<String, String> customParams = new HashMap<String, String>();
          customParams.put("###leagueId###",id);
          customParams.put("###page###", ""+page);
          customParams.put("###langCategory###", langCategory);
          try {
            parseSingleParsingRequest(newsRequest, customParams);
          }
          catch (Exception ex) {
            // If starting the parse throws, the exception is logged and the progress indicator is
            // hidden so the screen does not stay in a loading state.
            LOGGER.log(Level.SEVERE, "Exception", ex);
            hideProgress();
          }
        }
  }

  @Override
  public void onDestroy() {
    if (imageButton != null) {
      imageButton.setOnClickListener(null);
    }
    View iv = toolbar.findViewById(R.id.toolbar_logo);
    iv.setVisibility(View.VISIBLE);
    super.onDestroy();
  }

  @Override
  public void refresh() {
      // Clears the list and resets paging before the base refresh, so the reload starts again from
      // page 1.
      newsList.clear();
      resetOnScrollListener();
      super.refresh();
  }

  @Override
  public RecyclerView.LayoutManager generateLayoutManager() {
    return new GridLayoutManager(getActivityContext(), getLayoutGridCount());
  }

  @Override
  public String getAnalyticsPath() {
    // The filter name is appended to the path. For example, "news" with the filter "Bundesliga"
    // gives "news/Bundesliga". The path is returned unchanged if it is null or empty or if no
    // filter is set.
    String analyticsPath = super.getAnalyticsPath();
    if (analyticsPath != null && !analyticsPath.isEmpty()
            && currentFilter != null) {
      analyticsPath = analyticsPath+"/"+ currentFilter.getName();
    }
    return analyticsPath;
  }

    private void resetOnScrollListener()
    {
        // Resets the page to 1 and clears the listener's stored previous total, so endless loading
        // counts from the start again.
        page = 1;
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.setPreviousTotal(0);
        }
    }

  @Override
  public boolean analyticsAutoLoggingDisabled() {return true;}

  @Override
  public int getLayoutGridCount() {
    return 1;
  }
}
