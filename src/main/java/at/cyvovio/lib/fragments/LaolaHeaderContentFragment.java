/*
 * Shows at most two child fragments built from the content page's sub-content keys: the first goes
 * into the header container and the second into the main content container. onCreateView reads and
 * trims the keys through initFragmentDetails, inflates the layout into the base root view, and
 * then buildLayout creates the children. The children are committed through the activity's support
 * fragment manager, not a child manager, and detachChildren removes them through that same
 * manager. Refresh and reload pass on to every child that exists.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import at.cyvovio.lib.R;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

public class LaolaHeaderContentFragment extends LaolaBaseFragment {

    /**
     * Indices into both the key list and the sub-fragment list; the header uses entry 0 and the
     * content uses entry 1, so only two entries are ever placed.
     */
    private static final int HEADER_POSITION = 0;
    private static final int CONTENT_POSITION = 1;

    private FragmentManager manager = null;
    private FrameLayout headerContainer = null;
    private FrameLayout contentContainer = null;
    private ArrayList<LaolaBaseFragment> subFragments = null;
    private List<String> mSubContentKeys = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Must run before buildLayout, because it fills mSubContentKeys, which buildLayout passes
        // to the builder.
        initFragmentDetails();

        // Inflate the layout for this fragment
        View fragmentHeaderContent = inflater.inflate(R.layout.fragment_header_content, rootView, true);
        headerContainer = (FrameLayout) fragmentHeaderContent.findViewById(R.id.headerContainer);
        contentContainer = (FrameLayout) fragmentHeaderContent.findViewById(R.id.mainContentContainer);

        // The cast requires the hosting context to be a FragmentActivity; children added here
        // belong to the activity's manager rather than to this fragment's child manager.
        manager = ((FragmentActivity) getActivityContext()).getSupportFragmentManager();

        buildLayout();

        return rootView;
    }

    @Override
    public void initFragmentDetails() {
        super.initFragmentDetails();
        if (getContentPage() != null) {
            // The tablet boolean resource decides which key set the content page returns.
            mSubContentKeys = getContentPage().getSubContentKeys(getActivityContext().getResources().getBoolean(R.bool.configLibIsTablet));
            limitSubContentKeys();
        }
    }

    private void buildLayout() {
        // When the builder returns null, nothing is placed and both containers stay empty.
        subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), mSubContentKeys);
        if (subFragments != null) {
            Fragment currentFragment;
            // getArguments returns this fragment's own bundle, so removing "contentKey" changes it
            // in place; the remaining entries are then merged into each child's arguments without
            // overwriting the child's own content key.
            Bundle containerBundle = getArguments();
            containerBundle.remove("contentKey");
            // The size checks keep short lists in range; for example, a list of size 1 fills only
            // the header and leaves the content container empty.
            if (subFragments.size() > HEADER_POSITION) {
                currentFragment = subFragments.get(HEADER_POSITION);
                currentFragment.getArguments().putAll(containerBundle);
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved, though the change can be lost if that state is later
                // restored.
                manager.beginTransaction()
                        .replace(R.id.headerContainer, currentFragment)
                        .commitAllowingStateLoss();
            }
            if (subFragments.size() > CONTENT_POSITION) {
                currentFragment = subFragments.get(CONTENT_POSITION);
                currentFragment.getArguments().putAll(containerBundle);
                manager.beginTransaction()
                        .replace(R.id.mainContentContainer, currentFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void refreshChildren() {
        if (subFragments != null) {
            for (LaolaBaseFragment subFragment : subFragments) {
                // Null entries in the list are skipped.
                if (subFragment != null) {
                    subFragment.refresh();
                }
            }
        }
    }

    protected ArrayList<LaolaBaseFragment> getSubFragments() {
        return subFragments;
    }

    @Override
    public void refresh() {
        super.refresh();

        refreshChildren();
        // Progress is hidden right after the children have been asked to refresh, not when they
        // finish.
        hideProgress();
    }

    @Override
    public void detachChildren() {
        if (subFragments != null) {
            for (LaolaBaseFragment subFragment : subFragments) {
                manager.beginTransaction().remove(subFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void parsingFinished(String response, int resultCode) {
        // The parsed response is not used; the call only ends the progress indicator.
        hideProgress();
    }

    /**
     * Keeps only the first two keys; for example, five keys become subList(0, 2). That is a view
     * backed by the original list.
     */
    private void limitSubContentKeys() {
        if (mSubContentKeys.size() > (CONTENT_POSITION + 1)) {
            mSubContentKeys = mSubContentKeys.subList(HEADER_POSITION, CONTENT_POSITION + 1);
        }
    }

    @Override
    protected void onReload() {
        // Refreshes each child directly, without calling super.onReload.
        for (int i = 0; i < subFragments.size(); i++) {
            subFragments.get(i).refresh();
        }
    }

    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }
}
