/*
 * Makes a SwipeRefreshLayout the root view of the base fragment, so a pull gesture reparses the
 * page and the swipe spinner replaces the progress circle after onViewCreated. onCreateView
 * inflates the layout, then lets the base setup style it through the overridden getBaseLayout().
 * The base onViewCreated adds its progress circle as a child of this layout. When the view is
 * destroyed, refreshing is stopped first.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.cyvovio.lib.R;

public abstract class LaolaBaseSwipeRefreshFragment extends LaolaBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isSwipeLayoutCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_base_swiperefresh, null);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs after the field is set so the base applies background and padding to this layout;
        // the view it returns is not used.
        super.onCreateView(inflater, container, savedInstanceState);

        return swipeRefreshLayout;
    }

    @Override
    protected View getBaseLayout() {
        return swipeRefreshLayout;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Base version, so only the circle added by the base onViewCreated is hidden while the
        // spinner stays untouched.
        super.hideProgress();

        isSwipeLayoutCreated = true;
    }

    @Override
    public void showProgress() {
        // Before onViewCreated the spinner is not used and progress falls back to the base circle.
        if (isSwipeLayoutCreated) {
            this.swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);            // Refreshing to true
                }
            });
        } else {
            super.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (isSwipeLayoutCreated && swipeRefreshLayout != null) {
            this.swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);            // Stop animation
                }
            });
        }

        // Hides the circle whether or not the swipe layout exists.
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
        refresh();
    }

    /**
     * Unlike hideProgress, stops the spinner within the call and also clears its drawing cache and
     * animation; does nothing before onCreateView.
     */
    public void terminateRefreshing() {
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
            getSwipeRefreshLayout().destroyDrawingCache();
            getSwipeRefreshLayout().clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before the base marks the view as destroyed.
        terminateRefreshing();
        super.onDestroyView();
    }
}
