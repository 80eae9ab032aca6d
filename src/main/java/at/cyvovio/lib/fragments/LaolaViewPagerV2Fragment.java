/*
 * Pages through child fragments in a ViewPager with a TabLayout, using an editable copy of the
 * content page's sub-content keys. onCreateView reads the keys, creates the children unless
 * createSubFragmentsAtStart says otherwise, and sets up the pager and its adapter.
 * notifyFragmentSetChanged pushes the current list to the adapter and rebuilds the tabs, and
 * onViewCreated calls it once. The key-editing methods change only the key list; the pages change
 * only after createFragments and notifyFragmentSetChanged run again. refresh rerun this fragment's
 * own base refresh and then refreshes the pages that are added.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import at.cyvovio.lib.R;
import at.cyvovio.lib.adapters.LaolaFragmentPagerAdapter;
import at.cyvovio.lib.config.activities.LaolaBaseConfigActivity;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;
import at.cyvovio.lib.interfaces.ILaolaRefreshCallback;
import at.cyvovio.lib.interfaces.ILaolaViewPagerFragmentPageChangedListener;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LaolaViewPagerV2Fragment extends LaolaBaseFragment implements ViewPager.OnPageChangeListener, ILaolaRefreshCallback {

    private ViewPager mViewPager;
    private LaolaFragmentPagerAdapter fragmentPagerAdapter;
    private List<String> subContentKeys;
    private ArrayList<LaolaBaseFragment> subFragments = null;

    private ILaolaViewPagerFragmentPageChangedListener pageChangedListener;
    private TabLayout mTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // rootView only supplies layout parameters here; the method returns the inflated layout
        // itself, not the base root view.
        View view = inflater.inflate(getLayoutResource(), rootView, false);

        initFragmentDetails();

        // A subclass that returns false must fill subFragments, through createFragments or
        // setSubFragments, before notifyFragmentSetChanged. Otherwise the list is still null when
        // onViewCreated runs, and the tab bar is hidden.
        if (createSubFragmentsAtStart()) {
            createFragments();
        }

        mViewPager = view.findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(this);

        mTabLayout = view.findViewById(R.id.tabLayout);
        mTabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(android.R.color.holo_blue_bright));

        // The adapter starts without fragments; notifyFragmentSetChanged supplies them.
        fragmentPagerAdapter = new LaolaFragmentPagerAdapter(getActivityContext(), getChildFragmentManager());
        mViewPager.setAdapter(fragmentPagerAdapter);

        return view;
    }

    protected int getLayoutResource() {
        return R.layout.fragment_viewpager_v2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs once the view exists, then gives the current page, usually 0 at first, the
        // back-button handler.
        notifyFragmentSetChanged();
        updateOnBackPressedListener(mViewPager.getCurrentItem());
    }

    public void notifyFragmentSetChanged() {
        fragmentPagerAdapter.setFragments(subFragments);
        // setupWithViewPager rebuilds the tabs from the adapter, so it must follow setFragments to
        // pick up the new list.
        mTabLayout.setupWithViewPager(mViewPager);
        if (subFragments != null && subFragments.size() > 0) {
            // The tab bar is shown only when there is at least one fragment; a null or empty list
            // hides it.
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }
        // The subclass hook runs last, so any custom views go onto the freshly built tabs.
        applyCustomViewsToTabs();
    }

    @Override
    public void initFragmentDetails() {
        super.initFragmentDetails();
        if (getContentPage() != null) {
            List<String> subContentKeys = getContentPage().getSubContentKeys(getResources().getBoolean(R.bool.configLibIsTablet));
            if (subContentKeys != null) {
                // Copies the keys into a new ArrayList, so the edit methods work even if the page
                // returns a list that cannot be changed, and the page's own list is left as it
                // was.
                this.subContentKeys = new ArrayList<>(subContentKeys);
            } else {
                // A missing key list becomes an empty one. Without a content page, though, the
                // field stays null and every edit method returns without effect.
                this.subContentKeys = new ArrayList<>();
            }
        }
    }

    protected ViewPager getViewPager() {
        return mViewPager;
    }

    protected LaolaFragmentPagerAdapter getFragmentPagerAdapter() {
        return fragmentPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateOnBackPressedListener(position);

        if (pageChangedListener != null) {
            pageChangedListener.onPageChanged(position);
        }
    }

    private void updateOnBackPressedListener(int position) {
        Fragment fragment = fragmentPagerAdapter.getItem(position);
        // The back-press handler changes only when this page's fragment implements the listener
        // and the activity is a LaolaBaseConfigActivity; otherwise the previous handler stays.
        if (fragment instanceof ILaolaBackButtonPressedListener) {
            if (getActivityContext() instanceof LaolaBaseConfigActivity) {
                ((LaolaBaseConfigActivity) getActivityContext()).setBackButtonPressedListener((ILaolaBackButtonPressedListener) fragment);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void goToPage(int position) {
        if (mViewPager != null && fragmentPagerAdapter != null) {
            // Positions at or beyond the page count are ignored, as is the page already shown.
            if (fragmentPagerAdapter.getCount() > position) {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position, true);
                }
            }
        }
    }

    @Override
    public void parsingFinished(String response, int resultCode) {

    }

    public void setOnPageChangedListener(ILaolaViewPagerFragmentPageChangedListener oListener) {
        pageChangedListener = oListener;
    }

    public void createFragments() {
        if (containsReloadInterval()) {
            // With a reload interval, this fragment is passed as the refresh callback, so a child
            // can reset this fragment's timer through fragmentRefreshTriggered.
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments(), this);
        } else {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments());
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        reloadSubFragments();
    }

    protected void reloadSubFragments() {
        // The adapter is null until onCreateView runs. Pages that are null or not yet added are
        // skipped, so detached fragments are never refreshed.
        if (fragmentPagerAdapter != null) {
            for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
                LaolaBaseFragment baseFragment = (LaolaBaseFragment) fragmentPagerAdapter.getItem(i);
                if (baseFragment != null && baseFragment.isAdded()) {
                    baseFragment.refresh();
                }
            }
        }
    }

    @Override
    public void fragmentRefreshTriggered() {
        resetTimer();
    }

    @Override
    public void refresh() {
        // Reruns this fragment's own base refresh, then refreshes the pages.
        super.refresh();
        reloadSubFragments();
    }

    public void refreshPagerParsingRequests() {
        super.refresh();
    }

    public ArrayList<LaolaBaseFragment> getSubFragments() {
        return subFragments;
    }

    public void setSubFragments(ArrayList<LaolaBaseFragment> subFragments) {
        this.subFragments = subFragments;
    }

    public void addSubContentKey(String sContentKey) {
        if (subContentKeys == null || sContentKey == null)
            return;
        // Appends to the end; duplicates are allowed.
        subContentKeys.add(sContentKey);
    }

    public void addSubContentKey(String sContentKey, int index) {
        if (subContentKeys == null || sContentKey == null)
            return;
        // Accepts indices from 0 to the current size, where the size itself means append. For
        // example, with three keys, 0 through 3 are accepted, while 4 or -1 are logged and
        // ignored.
        if (index > subContentKeys.size() || index < 0) {
            Log.e(getClass().getName(), "invalid index at addSubContentKey");
            return;
        }
        subContentKeys.add(index, sContentKey);
    }

    public void removeSubContentKey(String sContentKey) {
        if (subContentKeys == null || sContentKey == null)
            return;
        // Removes only the first matching key, if there is one.
        subContentKeys.remove(sContentKey);
    }

    public boolean containsSubContentKey(String sContentKey) {
        if (subContentKeys == null || sContentKey == null)
            return false;
        return subContentKeys.contains(sContentKey);
    }

    public List<String> getSubContentKeys() {
        return subContentKeys;
    }


    protected TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * Empty hook that subclasses can override to customise the tabs after they are rebuilt.
     */
    protected void applyCustomViewsToTabs() {

    }

    protected boolean createSubFragmentsAtStart() {
        // Returning false makes onCreateView skip creating the fragments.
        return true;
    }
}
