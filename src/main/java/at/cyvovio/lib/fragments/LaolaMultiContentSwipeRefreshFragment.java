/*
 * Stacks any number of child fragments vertically inside a scroll view, one generated FrameLayout
 * per non-null child. initFragmentDetails builds the children from the content page's keys and
 * passes this fragment's arguments to the builder. onCreateView then inflates the layout, and
 * buildLayout adds the containers and commits each child through the child fragment manager.
 * rebuildLayout swaps in a new list, and refresh and reload pass on to the non-null children.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import at.cyvovio.lib.R;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;
import at.cyvovio.lib.ui.LaolaScrollView;

import java.util.ArrayList;
import java.util.List;

public class LaolaMultiContentSwipeRefreshFragment extends LaolaBaseSwipeRefreshFragment {

    private FragmentManager manager = null;
    private LaolaScrollView scrollView = null;
    private LinearLayout fragmentContainer = null;
    private ArrayList<LaolaBaseFragment> subFragments = null;
    private List<String> mSubContentKeys = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Must run before buildLayout, because this is where subFragments is created.
        initFragmentDetails();

        // Inflate the layout for this fragment
        ViewGroup multiFrags = (ViewGroup) inflater.inflate(R.layout.fragment_multi_content, rootView, true);
        scrollView = (LaolaScrollView) multiFrags.findViewById(R.id.scrollView);

        fragmentContainer = (LinearLayout) multiFrags.findViewById(R.id.fragmentContainer);

        // The child fragment manager ties the children's lifecycle to this fragment rather than to
        // the activity.
        manager = getChildFragmentManager();

        buildLayout();

        return rootView;
    }

    @Override
    public void initFragmentDetails() {
        super.initFragmentDetails();
        if (getContentPage() != null) {
            mSubContentKeys = getContentPage().getSubContentKeys(getResources().getBoolean(R.bool.configLibIsTablet));
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), mSubContentKeys, getArguments());
        }
    }

    public LaolaScrollView getScrollView() {
        return scrollView;
    }

    public ArrayList<LaolaBaseFragment> getSubFragments() {
        return subFragments;
    }

    /**
     * Swaps in a new list and lays it out again. The old sub-fragments and their containers are
     * removed first; buildLayout then adds one new container per non-null entry to
     * fragmentContainer.
     */
    protected void rebuildLayout(ArrayList<LaolaBaseFragment> oSubFragments) {
        // detachChildren walks the current list, so it must run before subFragments is replaced;
        // otherwise the old children would stay attached.
        detachChildren();
        fragmentContainer.removeAllViews();
        subFragments = oSubFragments;
        buildLayout();
    }

    private void buildLayout() {
        //Create fragment with child fragment manager
        FrameLayout childFragmentContainer;
        if (subFragments != null) {
            for (int i = 0; i < subFragments.size(); i++) {
                LaolaBaseFragment subFragment = subFragments.get(i);
                if (subFragment != null) {
                    // The id comes only from the position: the string "subFrag" plus the index is
                    // hashed and its absolute value is taken. The same index therefore always
                    // gives the same id, so after a rebuild the containers at each position get
                    // their earlier ids again.
                    int containerId = Math.abs(("subFrag" + i).hashCode());
                    Log.i(getClass().getName(), "FrameLayout id: " + containerId);
                    childFragmentContainer = new FrameLayout(getActivityContext());
                    // Each container takes the full width, and its height wraps the child.
                    childFragmentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    if (getContentPage() != null) {
                        // Padding is applied only on root pages; on other pages the container
                        // keeps no padding of its own.
                        if (getContentPage().isRootPage()) {
                            applyPaddingToView(childFragmentContainer, false);
                        }
                    }
                    childFragmentContainer.setId(containerId);

                    // The container is added to the hierarchy before the transaction is committed,
                    // so the id can be found when the transaction runs.
                    fragmentContainer.addView(childFragmentContainer);

                    // replace puts the child into its own container, and commitAllowingStateLoss
                    // lets this go through even after state has been saved.
                    manager.beginTransaction().replace(containerId, subFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    private void refreshChildren() {
        if (subFragments != null) {
            for (LaolaBaseFragment subFragment : subFragments) {
                if (subFragment != null) {
                    subFragment.refresh();
                }
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        refreshChildren();
        hideProgress();
    }

    @Override
    public void detachChildren() {
        if (subFragments != null) {
            for (LaolaBaseFragment subFragment : subFragments) {
                // Null entries are skipped, since buildLayout created no container for them.
                if (subFragment != null) {
                    manager.beginTransaction().remove(subFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void parsingFinished(String response, int resultCode) {
        // The response is not used; the call only hides progress.
        hideProgress();
    }


    @Override
    protected void onReload() {
        // Refreshes the non-null children directly, without calling super.onReload.
        for (int i = 0; i < subFragments.size(); i++) {
            if (subFragments.get(i) != null) {
                subFragments.get(i).refresh();
            }
        }
    }
}
