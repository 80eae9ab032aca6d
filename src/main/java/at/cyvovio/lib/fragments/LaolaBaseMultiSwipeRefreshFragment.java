/*
 * Wraps the base fragment's content in a LaolaMultiSwipeRefreshLayout, so a pull gesture calls
 * refresh() and the swipe spinner replaces the progress circle once the view exists. onCreateView
 * builds this layout first and only then runs the base setup. The base setup reaches the layout
 * through the overridden getBaseLayout() for background, padding and the progress circle. Before
 * onViewCreated, showProgress still shows the base circle.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.cyvovio.lib.R;
import at.cyvovio.lib.ui.LaolaMultiSwipeRefreshLayout;

public abstract class LaolaBaseMultiSwipeRefreshFragment extends LaolaBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View baseLayout;
    private LaolaMultiSwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout contentContainer;

    private boolean isSwipeLayoutCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseLayout = inflater.inflate(R.layout.fragment_base_multi_swiperefresh, null);

        swipeRefreshLayout = (LaolaMultiSwipeRefreshLayout) baseLayout.findViewById(R.id.swipeRefreshLayout);
        contentContainer = (FrameLayout) baseLayout.findViewById(R.id.swipeContainer);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Must run after the fields above are set, because the base styles whatever
        // getBaseLayout() returns; the view it returns is ignored.
        super.onCreateView(inflater, container, savedInstanceState);

        return baseLayout;
    }

    @Override
    protected View getBaseLayout() {
        return baseLayout;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * Only valid after onCreateView, since the layout field is null before.
     */
    public void setSwipeableChildren(int... resIds) {
        swipeRefreshLayout.setSwipeableChildren(resIds);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Calls the base version directly, so only the circle just added by the base onViewCreated
        // is hidden.
        super.hideProgress();

        isSwipeLayoutCreated = true;
    }

    @Override
    public void showProgress() {
        // The spinner change is posted to the layout's queue rather than made within this call.
        if (isSwipeLayoutCreated) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        } else {
            super.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (isSwipeLayoutCreated) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

        // The circle is hidden in both states, so it cannot stay visible after the flag flips.
        super.hideProgress();
    }

    @Override
    public void onPause() {
        // Stops the spinner before the base pauses the reload timer.
        hideProgress();
        super.onPause();
    }

    public void enableSwiping() {
        swipeRefreshLayout.setEnabled(true);
    }

    public void disableSwiping() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onRefresh() {
        // Reparses the content page through the base fragment, which shows progress again via the
        // override above.
        refresh();
    }
}
