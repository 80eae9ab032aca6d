/*
 * Shows a single-column list of media items loaded through the base class's parsing request, with
 * a category filter dialog. onViewCreated starts the parse. parsingFinished then takes the latest
 * items and filter categories from the shared ParsingObjectData instance and binds them to the
 * adapter under the selected category. Picking a category in the dialog re-filters the adapter.
 * When the adapter reports that nothing matches, an indefinite snackbar offers a reset to the
 * show-all category, and it is dismissed once items are found again. Tapping an item opens the
 * detail or player screen for its type.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;

import com.google.android.material.snackbar.Snackbar;

import de.valterio.R;
import de.valterio.adapter.MediaAdapter;
import de.valterio.adapter.OnNoMediaItemsAvailabeListener;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.listener.MediaClickListener;
import de.valterio.model.media.GalleryItem;
import de.valterio.model.media.MediaItem;
import de.valterio.model.media.NewsItem;
import de.valterio.model.media.VideoItem;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HomeFragment extends RecyclerViewSwipeRefreshFragment implements MediaClickListener, FilterableContent {

    private MediaAdapter adapter;
    /**
     * Replaced by each finished parse; the old list is kept on error so parsingError can rebind
     * it.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private Snackbar snackbar;

    private ImageButton imageButton;
    private Dialog filterDialog;
    /**
     * Categories from the last parse; empty until the first parse finishes, so the filter dialog
     * cannot be built before then.
     */
    private ArrayList<String> filterList = new ArrayList<>();
    /**
     * The category passed to the adapter on every bind; the snackbar reset action uses the same
     * string.
     */
    private String selectedFilterCategory = "Alle anzeigen";

    private Toolbar toolbar;
    private Logger LOGGER = Logger.getLogger(HomeFragment.class.getName());

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup baseLayout = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_home, baseLayout, true);

        // The toolbar is looked up in the host activity, so its layout must contain one; this
        // screen hides the activity's toolbar logo.
        toolbar = getActivity().findViewById(R.id.toolbar);
        View logo = toolbar.findViewById(R.id.toolbar_logo);
        logo.setVisibility(View.GONE);

        recyclerView = root.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = generateLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reports through this listener whether the current filter leaves any items to
        // show.
        adapter = new MediaAdapter(this, new OnNoMediaItemsAvailabeListener() {
            @Override
            public void onNoMediaFound() {
                // Each no-match report builds a new snackbar and overwrites the field, so
                // mediaFound dismisses only the latest one.
                snackbar = Snackbar.make(root, "Keine Inhalte unter diesem Filter verfügbar", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Alle anzeigen", view -> {
                            // The action resets both the stored selection and the adapter filter,
                            // so later binds also keep showing everything.
                            selectedFilterCategory = "Alle anzeigen";
                            adapter.filterData(selectedFilterCategory);
                        }).setActionTextColor(ContextCompat.getColor(requireContext(), R.color.dfb_green_menu));

                snackbar.show();
            }

            @Override
            public void mediaFound() {
                if (snackbar != null)
                    snackbar.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);


        return baseLayout;
    }

    /**
     * When there are no categories yet, no dialog is kept and the base refresh runs instead of
     * showing an empty dialog.
     */
    private void showFilterDialog() {
        if (createFilterDialog()) {
            filterDialog.show();
        } else {
            filterDialog = null;
            super.refresh();
        }
    }

    /**
     * A new dialog is built on each call so every row's highlight matches the current selection.
     * It returns false without assigning filterDialog when filterList is null or empty.
     */
    private boolean createFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        View dialogView = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_filters, null);

        LinearLayout container = dialogView.findViewById(R.id.container);
        if (filterList != null && !filterList.isEmpty()) {
            for (String filterCategoryItem : filterList) {
                addFilterViewToDialog(container, filterCategoryItem);
            }
        } else {
            return false;
        }

        builder.setView(dialogView);
        filterDialog = builder.create();
        return true;
    }

    private void addFilterViewToDialog(LinearLayout container, String filterCategoryItem) {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_media_filter_child, null);
        TextView tvLeague_id = view.findViewById(R.id.leaque_id);
        tvLeague_id.setText(filterCategoryItem);

        // The selected category is drawn in the menu highlight colour and all others in gray.
        tvLeague_id.setTextColor((filterCategoryItem.equals(selectedFilterCategory)) ? getActivityContext().getResources().getColor(R.color.dfb_green_menu) : getActivityContext().getResources().getColor(R.color.dfb_gray_1));
        // filterDialog is read only when a row is tapped; by then createFilterDialog has assigned
        // the dialog this row belongs to. The selection is stored before filtering so the next
        // bind uses the same category.
        view.setOnClickListener(view1 -> {
            resetOnScrollListener();
            analyticsLogView();
            filterDialog.cancel();
            selectedFilterCategory = filterCategoryItem;
            adapter.filterData(filterCategoryItem);
        });

        // Stores the category on the row view under the league_id tag key.
        view.setTag(R.id.league_id, filterCategoryItem);
        container.addView(view);
    }

    /**
     * Builds a header row that shows only a label and has no click handler.
     */
    private void addFilterSectionToDialog(LinearLayout container, String filterCategoryItem) {
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.item_media_filter_group, null);
        TextView tvLeague_name = view.findViewById(R.id.leaque_id);
        tvLeague_name.setText(filterCategoryItem);
        container.addView(view);


    }

    private void resetOnScrollListener() {

    }




    /**
     * Uses the request with parsing order 0; when none exists, the spinner is hidden and nothing
     * loads. An exception thrown during the call is logged and hides the spinner; otherwise
     * bindData hides it after a parse that returns items.
     */
    private void parseNews() {
        showProgress();
        LaolaContentParsingRequest laolaContentParsingRequest = getContentParsingRequestByParsingOrder(0);
        if (laolaContentParsingRequest == null) {
            hideProgress();
            return;
        }
        HashMap<String, String> resultData = new HashMap<>();
        try {
            parseSingleParsingRequest(laolaContentParsingRequest, resultData);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception", e);
            hideProgress();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseNews();
    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {
        // Both values come from the shared singleton, not from the callback arguments; url and
        // parsingOrder are not used.
        mediaItems = ParsingObjectData.getInstance().getLatestMediaItems();
        filterList = ParsingObjectData.getInstance().getLatestMediaItemsFilter();
        if (!mediaItems.isEmpty()) bindData();
    }

    @Override
    public void parsingError(Exception e, String url, int parsingOrder) {
        // On error, the cached items are rebound when any are held.
        if (!mediaItems.isEmpty()) {
            bindData();
        }
        super.parsingError(e, url, parsingOrder);
    }

    /**
     * The adapter is attached directly to recyclerView in onCreateView, so this base-class hook
     * does nothing here.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
    }

    @Override
    public int getLayoutGridCount() {
        // With one span, generateLayoutManager's GridLayoutManager lays items out as a vertical
        // list.
        return 1;
    }

    @Override
    public void refresh() {
        super.refresh();

    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        return new GridLayoutManager(getActivityContext(), getLayoutGridCount());
    }

    /**
     * Passes the current category along with the list, so the adapter applies the filter on every
     * rebind.
     */
    private void bindData() {
        adapter.setData(mediaItems, selectedFilterCategory);
        hideProgress();
    }

    @Override
    public void onClick(MediaItem mediaItem) {
        // 0 = news, 1 = video, 2 = gallery
        switch (mediaItem.getMediaType()) {
            case MediaItem.TYPE_NEWS:
                ActivityHelper.startNewsDetailsActivity(getActivity(), (NewsItem) mediaItem);
                break;

            case MediaItem.TYPE_VIDEO:
                // The player opens only when the item really is a VideoItem; otherwise the tap
                // does nothing.
                if (mediaItem instanceof VideoItem)
                    ActivityHelper.startVideoPlayerActivity(getActivity(), (VideoItem) mediaItem);
                break;

            case MediaItem.TYPE_IMAGE:
                ActivityHelper.startGalleryDetailsActivity(getActivity(), (GalleryItem) mediaItem);
                break;

            default:
                break;
        }
    }

    /**
     * The filter button from FilterableContent opens the category dialog.
     */
    @Override
    public void onFilterClick(View view) {
        showFilterDialog();
    }
}
