/*
 * Lists the events of a match in a recycler view. The url from the arguments is written into the
 * first parsing request on each refresh() before the superclass refresh runs; parsingFinished then
 * takes the Match for the given url and hands its events to the adapter, or shows a no-data toast.
 * Swiping is disabled, so the list reloads only through refresh().
 */
package de.valterio.fragment.statistic;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import de.valterio.R;
import de.valterio.adapter.MatchEventAdapter;
import de.valterio.model.statistic.Match;
import de.valterio.provider.ParsingObjectData;
import de.valterio.viewholder.statistic.NonLiveRecyclerViewSwipeRefreshFragment;

public class TimelineFragment extends NonLiveRecyclerViewSwipeRefreshFragment {

    private Match match = null;
    private MatchEventAdapter adapter = null;
    private String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made once per fragment instance and reused if the view is recreated.
        adapter = new MatchEventAdapter(getActivityContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        removeBaseViewPadding();
        setAdapter(adapter);
        // The url must be read before refresh(), since setUrl writes it into the config; a missing
        // key writes null.
        url = getArguments().getString("url");
        disableSwiping();
        refresh();
    }

    @Override
    public void parsingFinished(String url, int order) {
        match = ParsingObjectData.getInstance().getMatchStatsForUrl(url);
        if (match != null) {
            adapter.setData(match.getEvents());
        } else {
            Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
        }
        hideProgress();
    }

    @Override
    public void refresh() {
        setUrl();
        super.refresh();
    }

    private void setUrl() {
        // At least one parsing request must exist, or get(0) throws IndexOutOfBoundsException.
        LaolaContentParsingRequest r = getContentParsingRequests().get(0);
        String key = r.getRequestKey();
        LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key).setUrl(url);
    }

}
