/*
 * Lists the tippspiel menu entries and opens the matching detail screen on tap. The adapter is
 * created once in onCreate with this fragment as its listener, and is filled with a fixed item
 * list each time the view is created. onMenuItemSelected maps an item's menu id to a new fragment,
 * passes the item text as title (plus a web URL for rules and help) and hands it to the activity
 * through switchFragment.
 */
package de.valterio.fragment.tippspiel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.valterio.R;
import de.valterio.activity.TippspielActivity;
import de.valterio.adapter.tippspiel.TippspielMenuAdapter;
import de.valterio.listener.tippspiel.TippspielMenuItemListener;
import de.valterio.model.tippspiel.TippspielMenuItem;

import java.util.ArrayList;

/**
 * This class serves as controller-fragment for the TippspielMenu.
 */
public class TippspielMenuFragment extends TippspielBaseFragment implements TippspielMenuItemListener {

    // Declare the UI components
    private ImageView icon = null;
    private TextView text = null;
    private TippspielMenuAdapter adapter = null;

    public TippspielMenuFragment() {
    }

    /**
     * Overrides onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created here rather than in onCreateView, so the same adapter is reused if the view is
        // recreated; passing this routes item taps to onMenuItemSelected.
        super.onCreate(savedInstanceState);

        // Adapter
        adapter = new TippspielMenuAdapter(getActivityContext(), this);
    }

    /**
     * Overrides onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_tippspiel_menu, rootView, true);

        // recyclerView (List)
        setRecyclerView(view.findViewById(R.id.recyclerView));

        return rootView;
    }

    /**
     * Overrides onViewCreated
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Recyclerview
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        setAdapter(adapter);

        // Add Menu items
        ArrayList<TippspielMenuItem> tippspielMenuitems = getTippspielMenuitems();
        // The list is rebuilt from getTippspielMenuitems on each view creation, so the adapter
        // always gets the same six entries.
        adapter.setObjects(tippspielMenuitems);
    }

    @Override
    public void onStop() {
        // Hides the circle before the base onStop clears the processor queue, so the circle is not
        // left showing for a request dropped from the queue.
        hideProgress();
        super.onStop();
    }

    /**
     * First initialize all menu items to be shown.
     *
     * @return ArrayList<TippspielMenuItem>
     */
    private ArrayList<TippspielMenuItem> getTippspielMenuitems() {
        ArrayList<TippspielMenuItem> items = new ArrayList<>();

        // The first argument is the menu id that onMenuItemSelected switches on; the list order is
        // the display order.
        items.add(new TippspielMenuItem(1, R.drawable.tippspiel_score_icon, "Einzelwertung"));
        items.add(new TippspielMenuItem(2, R.drawable.tippspiel_teamscore_icon, "Teamwertung"));
        items.add(new TippspielMenuItem(5, R.drawable.tippspiel_team_icon, "Tippgemeinschaft"));
        items.add(new TippspielMenuItem(7, R.drawable.tippspiel_settings_icon, "Einstellungen"));
        items.add(new TippspielMenuItem(8, R.drawable.tippspiel_rules_icon, "Regeln"));
        items.add(new TippspielMenuItem(9, R.drawable.tippspiel_help_icon, "Hilfe"));

        return items;
    }

    @Override
    public void onMenuItemSelected(TippspielMenuItem item) {
        Fragment newFragment = null;
        Bundle bundle = new Bundle();
        // The item text becomes the title argument, which getAnalyticsPath appends to the
        // analytics path.
        bundle.putString("title", item.getText());

        // Example: tapping "Regeln" (id 8) adds config.getRulesUrl() as the url argument and opens
        // a TippspielWebViewFragment titled "Regeln"; an id with no case leaves newFragment null
        // and nothing opens.
        switch (item.getMenuId()) {
            // High Score
            case 1:
                newFragment = new TippspielHighscoreFragment();
                break;

            // Team Highscore
            case 2:
                newFragment = new TippspielTeamHighscoreFragment();
                break;

            // FanClub
            case 3:
                newFragment = new TippspielFanclubHighscoreFragment();

                break;

            // TeamExistCheck
            case 5:
                // Without a team the user can join or found one, otherwise his team is shown
                if (((TippspielActivity) getActivityContext()).getTeamId() == 0)
                    newFragment = new TippspielNewTeamFragment();
                else
                    newFragment = new TippspielTeamFragment();

                break;

            // Stats
            case 6:
                newFragment = new TippspielStatsFragment();
                break;

            // Settings
            case 7:
                newFragment = new TippspielSettingsFragment();
                break;

            // Rules
            case 8:
                // Pass the URL for the used WebViewFragment
                bundle.putString("url", config.getRulesUrl());
                newFragment = new TippspielWebViewFragment();
                break;

            // Help
            case 9:
                // Pass the URL for the used WebViewFragment
                bundle.putString("url", config.getHelpUrl());
                newFragment = new TippspielWebViewFragment();

                break;
        }

        // switch fragment to detail fragment container
        if (newFragment != null) {
            // Arguments are set before switchFragment so the new fragment can read them in its own
            // onCreate, as TippspielHighscoreFragment does with isFan.
            newFragment.setArguments(bundle);
            switchFragment(newFragment);
        }

    }

    @Override
    public boolean analyticsAutoLoggingDisabled() {
        // Returning true opts this screen out of the automatic analytics logging.
        return true;
    }
}
