/*
 * Loads galleries page by page for a selected filter and shows them in a single-column list, with
 * a dialog for switching filters. Results arrive in parsingFinished: number 0 stores the filter
 * list and starts loading items for the current filter or the first one, and number 1 merges one
 * page into galleryList and hands a copy to the adapter. Scrolling to the end increments page and
 * requests the next page with the current filter. Choosing a filter or refreshing resets page and
 * the scroll listener so the next result starts a new list. The fields page, currentFilter,
 * galleryList and selectedFilterCategory are shared by all these paths.
 */
package de.valterio.fragment.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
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
import de.valterio.fragment.FilterableContent;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.listener.EndlessRecyclerOnScrollListener;
import de.valterio.listener.MediaClickListener;
import de.valterio.model.media.GalleryItem;
import de.valterio.model.media.MediaFilter;
import de.valterio.model.media.MediaItem;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.ActivityHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GalleryFragment extends RecyclerViewSwipeRefreshFragment implements MediaClickListener<GalleryItem>, FilterableContent {

    private Toolbar toolbar;
    private MediaAdapter adapter;
    private ImageButton imageButton;
    private Dialog filterDialog;
    /**
     * Items collected across pages; cleared on refresh and when a page-1 result arrives.
     */
    private ArrayList<MediaItem> galleryList = new ArrayList<>();
    private ArrayList<MediaFilter> filterList;
    private MediaFilter currentFilter;
    /**
     * One-based page number sent with each request; onLoadMore raises it and resetOnScrollListener
     * puts it back to 1.
     */
    private int page = 1;
    /**
     * Name of the filter highlighted in the dialog; it starts as a fixed default name and changes
     * when a filter row is clicked.
     */
    private String selectedFilterCategory = "Allgemein";

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        DataBindingUtil.bind(inflater.inflate(R.layout.fragment_gallery, container, false));

        // requireNonNull throws if the fragment is not attached to an activity; the logo hidden
        // here is shown again in onDestroy.
        toolbar = Objects.requireNonNull(getActivity()).findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_logo).setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so that parseGalleries puts the next
                // number into the request, for example 2 after page 1 has been shown.
                ++page;
                parseGalleries(currentFilter);
            }

            @Override
            public void onScrolled() {

            }
        };
        // The endless-scroll listener is only attached when the base class supplies a recycler
        // view.
        if (getRecyclerView() != null)
            getRecyclerView().addOnScrollListener(endlessRecyclerOnScrollListener);
        adapter = new MediaAdapter(this, new OnNoMediaItemsAvailabeListener() {
            @Override public void onNoMediaFound() {}
            @Override public void mediaFound() {}
        });
        setAdapter(adapter);
        // This calls the override below, which clears the list and resets paging before the base
        // refresh.
        refresh();
    }

    @Override
    public void onFilterClick(View view) {
        showFilterDialog();
    }

    private void showFilterDialog() {
        // Without loaded filters no dialog can be built, so the stale reference is dropped and a
        // base refresh runs instead of showing anything.
        if (createFilterDialog())
            filterDialog.show();
        else {
            filterDialog = null;
            super.refresh();
        }
    }

    private boolean createFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        LayoutInflater li = LayoutInflater.from(getActivityContext());
        View dialogView = li.inflate(R.layout.dialog_filters, null);
        LinearLayout container = dialogView.findViewById(R.id.container);
        // A header row with the default filter name is always added first, above the filter rows.
        addFilterSectionToDialog(container, getActivityContext().getResources().getString(R.string.default_magazine_filter_name));
        // The dialog is built only when at least one filter exists; otherwise this returns false
        // and leaves filterDialog as it was.
        if (filterList != null && filterList.size() > 0) {
            for (MediaFilter filter : filterList)
                addFilterViewToDialog(container, filter);
            builder.setView(dialogView);
            filterDialog = builder.create();
            return true;
        }
        return false;
    }

    private void addFilterSectionToDialog(LinearLayout container, String name) {
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());
        View elementView = inflater.inflate(R.layout.item_media_filter_group, container, false);
        ((TextView) elementView.findViewById(R.id.leaque_id)).setText(name);
        container.addView(elementView);
    }

    private void addFilterViewToDialog(LinearLayout container, MediaFilter filter) {
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());
        View elementView = inflater.inflate(R.layout.item_media_filter_child, container, false);
        TextView nameTV = elementView.findViewById(R.id.leaque_id);
        nameTV.setText(filter.getName());
        // Highlight the currently selected filter
        if (filter.getName().equals(selectedFilterCategory))
            nameTV.setTextColor(getActivityContext().getResources().getColor(R.color.dfb_green_menu));
        else
            nameTV.setTextColor(getActivityContext().getResources().getColor(R.color.dfb_gray_1));

        // Paging is reset before loading so the request asks for page 1 and its result clears the
        // old list; analytics is logged after parseGalleries has set currentFilter, which
        // getAnalyticsPath uses; the selected name is stored last, for highlighting the next time
        // the dialog opens.
        elementView.setOnClickListener(view -> {
            resetOnScrollListener();
            parseGalleries(filter);
            analyticsLogView();
            filterDialog.cancel();
            selectedFilterCategory = filter.getName();

        });
        container.addView(elementView);
    }

    private void parseGalleries(MediaFilter filter) {
        showProgress();
        // The filter is stored even when no request is found, so load-more and the analytics path
        // still use it.
        currentFilter = filter;
        // The request with parsing order 1 loads gallery pages; its filter and page placeholders
        // are replaced from the map, for example page 3 becomes the text "3".
        LaolaContentParsingRequest request = getContentParsingRequestByParsingOrder(1);
        if (request != null) {
            Map<String, String> map = new HashMap<>();
            map.put("###filter###", filter.getParam());
            map.put("###page###", page + "");
            parseSingleParsingRequest(request, map);
        }
    }

    // parsingNumber 0 delivers the filters, 1 the gallery items of a page
    @Override
    public void parsingFinished(String url, int parsingNumber) {

        // After filters load, a filter chosen earlier is reloaded; without one, the first filter
        // is loaded and a view is logged; with no filters at all, the progress indicator is simply
        // hidden.
        if (parsingNumber == 0) {
            filterList = ParsingObjectData.getInstance().getGalleriesFilters();
            if (currentFilter != null) {
                parseGalleries(currentFilter);
            } else if (filterList != null && filterList.size() > 0) {
                parseGalleries(filterList.get(0));
                analyticsLogView();
            } else
                hideProgress();
        } else if (parsingNumber == 1) {
            ArrayList<GalleryItem> tmpGalleriesList = ParsingObjectData.getInstance().getGalleryOverviewItemsForUrl(url);
            // A page-1 result starts a new list, so old items are dropped and the list scrolls
            // back to the top; the cast works because GridLayoutManager extends
            // LinearLayoutManager.
            if (page == 1) {
                galleryList.clear();
                LinearLayoutManager layoutManager = (LinearLayoutManager) Objects.requireNonNull(
                        Objects.requireNonNull(getRecyclerView()).getLayoutManager());
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            if (tmpGalleriesList != null)
                galleryList.addAll(tmpGalleriesList);
            // The adapter receives a new list holding the merged items, so later changes to
            // galleryList do not reach it directly.
            adapter.setData(new ArrayList<>(galleryList), MediaAdapter.SHOW_ALL_FILTER);
            // If the list is still empty after merging and nothing was stored for the url, the
            // fragment falls back to a full refresh; a page read without items shows the empty list.
            if (galleryList.size() < 1 && tmpGalleriesList == null)
                refresh();
            else
                hideProgress();
        }
    }

    @Override
    public void onClick(GalleryItem item) {
        ActivityHelper.startGalleryDetailsActivity(getActivity(), item);
    }

    @Override
    public boolean analyticsAutoLoggingDisabled() {
        // Returning true means this fragment logs views itself through analyticsLogView, when the
        // first filter loads or a filter is chosen.
        return true;
    }

    @Override
    public void refresh() {
        galleryList.clear();
        resetOnScrollListener();
        super.refresh();
    }

    /**
     * Setting page to 1 and the listener's previous total to 0 together lets endless scrolling
     * count again from an empty list.
     */
    private void resetOnScrollListener() {
        page = 1;
        if (endlessRecyclerOnScrollListener != null)
            endlessRecyclerOnScrollListener.setPreviousTotal(0);
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        // A grid with getLayoutGridCount columns, which is 1, so it behaves as a vertical list.
        return new GridLayoutManager(getActivityContext(), getLayoutGridCount());
    }

    @Override
    public int getLayoutGridCount() {
        return 1;

    }

    @Override
    public void onDestroy() {
        if (imageButton != null)
            imageButton.setOnClickListener(null);
        // Restores the toolbar logo that onCreateView hid.
        toolbar.findViewById(R.id.toolbar_logo).setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    public String getAnalyticsPath() {
        String path = super.getAnalyticsPath();
        // For example, base path "gallery" with filter name "X" gives "gallery/X"; a null or empty
        // base path, or no filter yet, returns the base path unchanged.
        if (path != null && !path.isEmpty() && currentFilter != null)
            return path + "/" + currentFilter.getName();
        return path;
    }
}
