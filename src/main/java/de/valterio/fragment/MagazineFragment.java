/*
 * Shows magazines in a two-column staggered grid, grouped by filter key, and opens downloaded PDFs
 * in an external viewer. onCreateView places the base layout inside its own magazine layout and
 * returns that wrapper; getBaseLayout is overridden to return the wrapper too. onViewCreated
 * attaches the adapter and starts the parse. parsingFinished then takes the magazine bundle from
 * ParsingObjectData and shows the list for currentFilter, marking each magazine finished or ready
 * by whether its file already exists on the device. The host activity is locked to portrait, and
 * the toolbar logo is hidden until onDestroy shows it again.
 */
package de.valterio.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;

import de.valterio.R;
import de.valterio.adapter.MagazineAdapter;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.listener.MagazineActionInterface;
import de.valterio.model.magazine.Magazine;
import de.valterio.model.magazine.MagazineBundle;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.Utils;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MagazineFragment extends RecyclerViewSwipeRefreshFragment implements MagazineActionInterface {
    private RecyclerView recView;
    private MagazineAdapter adapter;

    private MagazineBundle magazineBundle;
    /**
     * Key into the bundle's magazine map and suffix of the analytics path; the default key must
     * exist in the bundle for anything to show after the first parse.
     */
    private String currentFilter = "Alle";
    private Toolbar toolbar;
    private View root;
    private Dialog filterDialog;
    private Logger LOGGER = Logger.getLogger(MagazineFragment.class.getName());

    public MagazineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseLayout = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; it becomes the fragment's view because onCreateView returns
        // it.
        root = inflater.inflate(R.layout.fragment_magazine, null);
        LinearLayout contentContainer = root.findViewById(R.id.container);
        // Locks the host activity to portrait; nothing in this class resets it.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The RecyclerView is found in the base layout, not in root; requireNonNull fails at once
        // if the base class returned no view.
        recView = Objects.requireNonNull(baseLayout).findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recView.setLayoutManager(layoutManager);

        // The value goes straight into the item offsets as pixels: two neighbouring columns end up
        // 16 + 16 = 32 apart.
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        recView.addItemDecoration(decoration);
        toolbar = getActivity().findViewById(R.id.toolbar);
        View logo = toolbar.findViewById(R.id.toolbar_logo);
        logo.setVisibility(View.GONE);

        adapter = new MagazineAdapter(getActivityContext(), this);
        // The base layout is moved into the wrapper's container, which is what puts the list on
        // screen.
        contentContainer.addView(baseLayout);
        return root;
    }

    private void parseMagazines() {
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
        // The adapter is attached before parsing starts, so parsingFinished can hand it data.
        recView.setAdapter(adapter);
        parseMagazines();
    }

    @Override
    protected View getBaseLayout() {
        return root;
    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {
        // Replaced on every finished parse; showMagazines reads it, and parsingFinished is the
        // only caller of showMagazines.
        magazineBundle = ParsingObjectData.getInstance().getMagazines();
        showMagazines(currentFilter);
        hideProgress();
    }

    @Override
    public void openMagazine(File file) {

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Above API 23 a content URI is built through FileProvider with this authority, since
            // file URIs passed to other apps throw from API 24 on. The read grant flag below lets
            // the viewer open that content URI.
            Uri pdfUri = (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ? FileProvider.getUriForFile(getActivityContext(), "de.valterio.provider", file) : Uri.fromFile(file);
            intent.setDataAndType(pdfUri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            // Raised when no installed app can view a PDF.
            Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.no_pdf_reader), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception", e);
            Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.file_not_openable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets each magazine's status in place and returns the same list: FINISHED when its file
     * exists locally, otherwise READY. Running it on every show keeps the status current.
     */
    private ArrayList<Magazine> checkMagazinesIfDownloaded(ArrayList<Magazine> magazines) {
        for (Magazine m : magazines)
            if (Utils.checkIfMagazineFileExists(m.getFileName(), getContext()))
                m.setStatus(Magazine.DFBMagazineDownloadStatus.FINISHED);
            else m.setStatus(Magazine.DFBMagazineDownloadStatus.READY);
        return magazines;
    }

    private void showMagazines(String filter) {
        currentFilter = filter;
        // When the filter key is missing, the map returns null and the adapter keeps its previous
        // data.
        ArrayList<Magazine> magazines = magazineBundle.getMagazines().get(filter);
        if (magazines != null) {
            magazines = checkMagazinesIfDownloaded(magazines);
            adapter.setData(magazines);
        }

    }

    @Override
    public void onDestroy() {
        // Shows the toolbar logo again after onCreateView hid it.
        View logo = toolbar.findViewById(R.id.toolbar_logo);
        logo.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    public String getAnalyticsPath() {
        // For example, with the default filter this appends "/Alle" to the base path.
        return super.getAnalyticsPath() + "/" + currentFilter;
    }

    /**
     * Gives every item the same left, right and bottom spacing; with 16, consecutive rows are 16
     * apart vertically.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        SpacesItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;


            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;

            }


        }
    }

}
