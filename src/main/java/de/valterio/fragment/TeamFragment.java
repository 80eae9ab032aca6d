/*
 * Shows a team's members grouped by role in a swipe-to-refresh list and opens a detail screen when
 * a player is tapped. refresh picks the parsing request with order 1, builds its URL and starts
 * parsing. parsingFinished reads the parsed items for that URL from the ParsingObjectData
 * singleton, groups them into a map keyed by role name and hands the map to the one TeamAdapter
 * created in onCreate. onPlayerCLicked passes the player's fields and analytics placeholders to
 * ContentActivity as intent extras.
 */
package de.valterio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;

import de.valterio.R;
import de.valterio.activity.ContentActivity;
import de.valterio.adapter.TeamAdapter;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.model.team.TeamItem;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.NonLiveUrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamFragment extends RecyclerViewSwipeRefreshFragment implements  TeamAdapter.OnPlayerClickListener {
    /**
     * Created once per fragment instance in onCreate, so it outlives view recreation;
     * onViewCreated attaches it to the list each time a view is built.
     */
    private TeamAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new TeamAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The team layout is attached directly inside the swipe refresh layout provided by the
        // base class, not returned as the root view.
        inflater.inflate(R.layout.fragment_team, getSwipeRefreshLayout(), true);

        // Adds 5dp above and below the list; with clipToPadding off, rows scroll through that
        // padding instead of being cut at its edge.
        getRecyclerView().setPadding(0, getResources().getDimensionPixelSize(R.dimen._5dp), 0, getResources().getDimensionPixelSize(R.dimen._5dp));
        getRecyclerView().setClipToPadding(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(adapter);
        // Loads data as soon as the view exists, so opening the screen triggers a fetch without a
        // pull gesture.
        refresh();
    }

    @Override
    public void refresh() {
        LaolaContentParsingRequest request = null;
        // Takes the first request whose parsing order is 1; if none matches, request stays null
        // and that null goes to both calls below.
        for (LaolaContentParsingRequest r : getContentParsingRequests()) {
            if (r.getParsingOrder() == 1) {
                request = r;
                break;
            }
        }
        NonLiveUrlBuilder.buildUrl(getActivityContext(), request);
        parseSingleParsingRequest(request, null);
    }


    @Override
    public void parsingFinished(String url, int order) {
        // The url parameter selects which parsed team list to read; order is not used.
        List<TeamItem> teamItems = ParsingObjectData.getInstance().getTeamItems(url);
        Map<String, List<TeamItem>> data = new HashMap<>();

        // group the team members by their role
        if (teamItems != null && teamItems.size() > 0) {
            for (TeamItem item : teamItems) {
                String roleName = item.getRoleName();
                List<TeamItem> items = data.get(roleName);
                // A HashMap accepts a null key, so items without a role name are grouped together
                // under null.
                if (items == null)
                    items = new ArrayList<>();
                items.add(item);
                // Example: roles A, B, A give two keys, A holding two items and B one. Putting the
                // list back only matters the first time a role is seen. HashMap keeps no order, so
                // any role ordering is left to the adapter.
                data.put(roleName, items);
            }
        }

        // An empty or missing list still sets an empty map, clearing rows from an earlier load.
        adapter.setData(data);

        hideProgress();
    }

    @Override
    public Bundle getAnalyticsReplacements() {
        Bundle replacements = super.getAnalyticsReplacements();

        // Falls back to a new Bundle so the placeholder can always be added and callers such as
        // onPlayerCLicked get a non-null result.
        if (replacements == null)
            replacements = new Bundle();

        // Maps the team placeholder key to the content page title.
        replacements.putString("@@@team@@@", getContentPage().getContentTitle());

        return replacements;
    }

    @Override
    public boolean analyticsAutoLoggingDisabled() {
        // Reports automatic view logging as off for this fragment.
        return true;
    }

    @Override
    public void onPlayerCLicked(TeamItem item) {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("contentKey", "teamDetails");
        intent.putExtra("url", item.getPersonProfileUri());
        intent.putExtra("playerPhotoUrl", item.getImageUrl());
        intent.putExtra("playerFirstName", item.getFirst_name());
        intent.putExtra("playerSecondName", item.getLast_name());
        // getStats() must return a non-null object here, or the tap throws.
        intent.putExtra("playerGoals", item.getStats().getGoals());
        intent.putExtra("playerPosition", item.getRoleName());

        Bundle analyticsReplacements = getAnalyticsReplacements();
        // Adds the player placeholder as first and last name joined by one space, next to the team
        // placeholder already in the bundle.
        analyticsReplacements.putString("@@@player@@@", item.getFirst_name() + " " + item.getLast_name());
        intent.putExtra("analyticsReplacements", analyticsReplacements);

        getContext().startActivity(intent);
    }
}
