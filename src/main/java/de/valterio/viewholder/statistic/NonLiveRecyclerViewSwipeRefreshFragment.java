/*
 * A swipe-refresh list fragment that rebuilds the URLs of its content parsing requests through
 * NonLiveUrlBuilder on every refresh, then runs the inherited refresh.
 */
package de.valterio.viewholder.statistic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.utils.NonLiveUrlBuilder;

public class NonLiveRecyclerViewSwipeRefreshFragment extends RecyclerViewSwipeRefreshFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refresh() {
        // This stays ahead of super.refresh() so the URLs are rebuilt before the inherited refresh
        // starts.
        NonLiveUrlBuilder.buildUrls(getActivityContext(), getContentParsingRequests());
        super.refresh();
    }
}
