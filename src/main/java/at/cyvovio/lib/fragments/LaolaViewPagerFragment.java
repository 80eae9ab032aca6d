/*
 * Pages through child fragments built from the content page's sub-content keys, using a ViewPager
 * with a tab strip. onCreateView inflates the layout, reads the keys, builds the children and sets
 * an adapter backed by the child fragment manager; onViewCreated then gives the children to that
 * adapter. Each page change hands the activity's back-button handling to the page fragment and
 * notifies an optional listener. refresh reloads only the children, while
 * refreshPagerParsingRequests runs the base refresh for this fragment itself.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import at.cyvovio.lib.R;
import at.cyvovio.lib.adapters.LaolaFragmentPagerAdapter;
import at.cyvovio.lib.config.activities.LaolaBaseConfigActivity;
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder;
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener;
import at.cyvovio.lib.interfaces.ILaolaRefreshCallback;
import at.cyvovio.lib.interfaces.ILaolaViewPagerFragmentPageChangedListener;

import java.util.ArrayList;
import java.util.List;

public class LaolaViewPagerFragment extends LaolaBaseFragment implements ViewPager.OnPageChangeListener, ILaolaRefreshCallback {

    private PagerTabStrip pagerTitleStrip;
    private ViewPager viewPager;
    private LaolaFragmentPagerAdapter fragmentPagerAdapter;
    private List<String> subContentKeys;
    private ArrayList<LaolaBaseFragment> subFragments = null;

    private ILaolaViewPagerFragmentPageChangedListener pageChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The layout is attached to rootView, so returning rootView also returns the pager.
        View view = inflater.inflate(getLayoutResource(), rootView, true);

        initFragmentDetails();

        // Must come after initFragmentDetails, because it reads subContentKeys.
        createFragments();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pagerTitleStrip = (PagerTabStrip) view.findViewById(R.id.pagerTabStrip);

        // Keeps up to three pages on each side of the current page alive instead of destroying
        // them when they scroll away.
        viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(this);

        // The adapter starts without fragments; they are handed over in onViewCreated.
        fragmentPagerAdapter = new LaolaFragmentPagerAdapter(getActivityContext(), getChildFragmentManager());
        viewPager.setAdapter(fragmentPagerAdapter);

        return rootView;
    }

    protected int getLayoutResource() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter gets its fragments only once the view exists; the current item, usually 0 on
        // first creation, then gets the back-button handler.
        fragmentPagerAdapter.setFragments(subFragments);
        updateOnBackPressedListener(viewPager.getCurrentItem());
    }

    @Override
    public void initFragmentDetails() {
        super.initFragmentDetails();
        if (getContentPage() != null) {
            subContentKeys = getContentPage().getSubContentKeys(getResources().getBoolean(R.bool.configLibIsTablet));
        }
    }

    protected PagerTitleStrip getPagerTitleStrip() {
        return pagerTitleStrip;
    }

    protected ViewPager getViewPager() {
        return viewPager;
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
        // The back-press handler changes only when this page's fragment implements the listener
        // and the activity is a LaolaBaseConfigActivity; otherwise the previous handler stays in
        // place.
        Fragment fragment = fragmentPagerAdapter.getItem(position);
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
        if (viewPager != null && fragmentPagerAdapter != null) {
            // Positions at or beyond the page count are ignored, as is the page already shown; the
            // move is animated.
            if (fragmentPagerAdapter.getCount() > position) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position, true);
                }
            }
        }
    }

    @Override
    public void parsingFinished(String response, int resultCode) {

    }

    public void setPageChangedListener(ILaolaViewPagerFragmentPageChangedListener oListener) {
        pageChangedListener = oListener;
    }

    public void createFragments() {
        // With a reload interval, this fragment is passed as the refresh callback, so a child can
        // call fragmentRefreshTriggered to reset this fragment's timer.
        if (containsReloadInterval()) {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments(), this);
        } else {
            subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(getActivityContext(), subContentKeys, getArguments());
        }
    }

    @Override
    protected void onReload() {
        // Runs the base reload for this fragment first, then refreshes every page.
        super.onReload();
        reloadSubFragments();
    }

    protected void reloadSubFragments() {

        for (int i = 0; i < fragmentPagerAdapter.getCount(); i++) {
            // The cast expects every adapter item to be a LaolaBaseFragment.
            LaolaBaseFragment baseFragment = (LaolaBaseFragment) fragmentPagerAdapter.getItem(i);
            baseFragment.refresh();
        }
    }

    @Override
    public void fragmentRefreshTriggered() {
        resetTimer();
    }

    @Override
    public void refresh() {
        // Unlike the base class, this does not rerun this fragment's own requests;
        // refreshPagerParsingRequests does that.
        reloadSubFragments();
    }

    public void refreshPagerParsingRequests() {
        super.refresh();
    }

    public ArrayList<LaolaBaseFragment> getSubFragments() {
        return subFragments;
    }

    public void setSubFragments(ArrayList<LaolaBaseFragment> subFragments) {
        // Only stores the list; the adapter gets it in onViewCreated, so setting it later does not
        // by itself change the pages shown.
        this.subFragments = subFragments;
    }
}
