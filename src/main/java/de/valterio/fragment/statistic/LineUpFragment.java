package de.valterio.fragment.statistic;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.adapter.LineUpAdapter;
import de.valterio.model.statistic.LineupPlayer;
import de.valterio.model.statistic.Match;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.SoccerFieldHelper;
import de.valterio.viewholder.statistic.NonLiveRecyclerViewSwipeRefreshFragment;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shows a match lineup both as a list and as shirts drawn onto a football field image, placed by
 * each team's tactics.
 */
public class LineUpFragment extends NonLiveRecyclerViewSwipeRefreshFragment {

    /**
     * The model representing the stats for this view (=criteria the view refreshes with)
     */
    private String url = null;
    private Match match = null;

    /**
     * The recyclerview displaying the player-infos.
     */
    RecyclerView recyclerView = null;
    private LineUpAdapter adapter = null;
    private String competitionType = null;

    /**
     * Helper class holding football field coords
     */
    private SoccerFieldHelper footballFieldHelper = null;

    /**
     * Image of the football field and the container the players are drawn into
     */
    private ImageView footballFieldView = null;
    private RelativeLayout footballFieldContainer = null;

    /**
     * Lineup Lists
     */
    private ArrayList<LineupPlayer> homeLineup = null;

    /**
     * Players grouped position
     * [x,y] -> .x = Position Line (vertical), .y = Position Line (horizontal)
     */
    private PlayerPosition[][] homePlayerPositions = null;
    /**
     * Indexed [lane][column]. Lane 0 to 6 runs across the field's height, and column 0 to 6 runs
     * from the own goal toward the half-line.
     */
    private PlayerPosition[][] guestPlayerPositions = null;

    /**
     * stores context
     */
    Context context;

    private Logger LOGGER = Logger.getLogger(LineUpFragment.class.getName());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present. The url is written into the parsing info on every refresh.
        this.url = getArguments().getString("url");
        this.competitionType = getArguments().getString("competitionType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_lineup, container, false);

        // find recyclerview in layout
        recyclerView = fragmentView.findViewById(R.id.recyclerView);
        // find field-imageview in layout
        footballFieldView = fragmentView.findViewById(R.id.field2);
        // find fieldcontainer
        footballFieldContainer = fragmentView.findViewById(R.id.field_container);

        // Create the adapter
        adapter = new LineUpAdapter(getActivityContext());
        // init layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Set the adapter
        recyclerView.setAdapter(adapter);

        // Init context
        context = inflater.getContext();

        // Create football field
        createFootballField(fragmentView);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Remove the padding, so the list can be displayed fullwidth.
        removeBaseViewPadding();
        disableSwiping();

        // Runs only after the views exist, since parsingFinished fills the adapter and the field
        // container.
        refresh();
    }

    @Override
    public RecyclerView.LayoutManager generateLayoutManager() {
        return new GridLayoutManager(getActivityContext(), 1);
    }


    @Override
    public void parsingFinished(String url, int parsingOrder) {
        // Load stats object from provider when parsing is finished
        // to display the loaded data.
        match = ParsingObjectData.getInstance().getMatchStatsForUrl(url);
        if (match != null) {
            adapter.setData(match);
            if(match.getHome() != null) {
                homeLineup = match.getHome().getLineupPlayers();
            }
            if(match.getAway() != null) {
                match.getAway().getLineupPlayers();
            }
            // Positions must be computed before createPlayers reads them.
            initPlayerPositions();
            createPlayers(footballFieldContainer);
        } else {
            // no data
            Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
        }

        hideProgress();
    }

    /**
     * Sets the URL in the SystemConfig, needed for the Parsing information.
     */
    private void setUrl () {
        // Only the first content parsing request receives the URL.
        String key = getContentParsingRequests().get(0).getRequestKey();
        LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key).setUrl(url);
    }

    /**
     * Load match-data
     */
    @Override
    public void refresh()
    {
        // The URL must be stored before super.refresh issues the request that reads it.
        setUrl();
        super.refresh();
    }


    private void createFootballField(View fragmentView) {
        // Relies on this.context, which onCreateView assigns just before calling this.
        footballFieldHelper = new SoccerFieldHelper(this.context, getFootballFieldWidth(fragmentView), 0.6f);

        // set layout params, so that the image gets displayed
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) footballFieldHelper.getViewWidth(), (int) footballFieldHelper.getViewHeight());
        footballFieldView.setLayoutParams(layoutParams);

        Picasso.get()
                .load(R.drawable.match_details_background)
                .fit()
                .centerInside()
                .into(footballFieldView);
    }

    /**
     * Pixel width available to the field: display width minus the horizontal padding of the
     * fragment view and of the field image. With a 1080 px display and 16 px on each of the four
     * sides, the result is 1080 - 64 = 1016. Without a window manager or display the size stays 0,
     * so the result is zero minus the paddings.
     */
    private int getFootballFieldWidth(View view) {
        WindowManager windowmanager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (windowmanager != null) {
            display = windowmanager.getDefaultDisplay();
        }
        Point displaySize = new Point();
        if (display != null) {
            display.getSize(displaySize);
        }

        return (displaySize.x - view.getPaddingLeft() - view.getPaddingRight() - footballFieldView.getPaddingLeft() - footballFieldView.getPaddingRight());
    }


    public void createPlayers(RelativeLayout fieldContainer) {

        // Players lines of home from footballFieldHelper are arranged from left (=goal) to right (=half-line)
        // Players lines of away from footballFieldHelper are arranged from right (=goal) to left (=half-line)

        // A missing team draws no players.
        int[][] lineupPositionsHome = match.getHome() == null ? null : getPlayerGridPositions(match.getHome().getTactics());
        int[][] lineupPositionsAway = match.getAway() == null ? null : getPlayerGridPositions(match.getAway().getTactics());
        ArrayList<LineupPlayer> playersHome = match.getHome() == null ? null : match.getHome().getLineupPlayers();
        ArrayList<LineupPlayer> playersAway = match.getAway() == null ? null : match.getAway().getLineupPlayers();

        if(lineupPositionsHome != null) {
            for (int i = 0; i < playersHome.size(); i++) {
                // Each player has its own try, so one failed player does not stop the rest.
                try {
                    LineupPlayer player = playersHome.get(i);
                    int lineupPositionLine = lineupPositionsHome[i][0];
                    int lineupPositionRow = lineupPositionsHome[i][1];
                    drawPlayer(fieldContainer, homePlayerPositions[lineupPositionLine][lineupPositionRow], player);
                }catch(Exception e) {
                    LOGGER.log(Level.SEVERE,"Exception", e);
                }
            }
        }

        if(lineupPositionsAway != null) {
            for (int i = 0; i < playersAway.size(); i++) {
                try {
                    LineupPlayer player = playersAway.get(i);
                    int lineupPositionLine = lineupPositionsAway[i][0];
                    int lineupPositionRow = lineupPositionsAway[i][1];
                    drawPlayer(fieldContainer, guestPlayerPositions[lineupPositionLine][lineupPositionRow], player);
                }catch(Exception e) {
                    LOGGER.log(Level.SEVERE,"Exception", e);
                }
            }
        }
    }

    /**
     * Returns eleven {lane, column} pairs with the goalkeeper at {3, 0}. A null value is treated
     * as "4-4-2", and any string not listed returns null.
     */
    private int[][] getPlayerGridPositions(String tactics) {
        int[][] lineupPositions;
        if(tactics == null) {
            tactics = "4-4-2";
        }
        switch(tactics) {
            case "3-5-2":
                // 3-5-2
                //    reihe, Position
                // 1. [3,0]
                // 2. [1,1] [3,1] [5,1]
                // 3. [6,4] [4,3] [3,4] [2,3] [0,4]
                // 4. [4,6] [2,6]
                lineupPositions = new int[][]{
                        {3, 0},
                        {1, 1}, {3, 1}, {5, 1},
                        {6, 4}, {4, 3}, {3, 4}, {2, 3}, {0, 4},
                        {4, 6}, {2, 6},
                };
                break;

            case "4-4-2":
                // 4-4-2
                //    reihe, Position
                // 1. [3,0]
                // 2. [6,2] [4,1] [2,1] [0,2]
                // 3. [6,5] [4,4] [2,4] [0,5]
                // 4. [4,6] [2,6]
                lineupPositions = new int[][]{
                        {3, 0},
                        {6, 2}, {4, 1}, {2, 1}, {0, 2},
                        {6, 5}, {4, 4}, {2, 4}, {0, 5},
                        {4, 6}, {2, 6},
                };
                break;

            case "4-5-1":
                // 4-5-1
                // 1. [3,0]
                // 2. [6,1] [4,1] [2,1] [0,1]
                // 3. [6,5] [4,3] [3,4] [2,3] [0,5]
                // 4. [3,6]
                lineupPositions = new int[][]{
                        {3, 0},
                        {6, 1}, {4, 1}, {2, 1}, {0, 1},
                        {6, 5}, {4, 3}, {3, 4}, {2, 3}, {0, 5},
                        {3, 6}
                };
                break;

            case "4-3-3":
                // 4-3-3
                // 1. [3,0]
                // 2. [6,1] [4,1] [2,1] [0,1]
                // 3. [5,3] [3,4] [1,3]
                // 4. [6,5] [3,6] [0,5]
                lineupPositions = new int[][]{
                        {3, 0},
                        {6, 1}, {4, 1}, {2, 1}, {0, 1},
                        {5, 3}, {3, 4}, {1, 3},
                        {6, 5}, {3, 6}, {0, 5}
                };
                break;

            case "3-4-3":
                // 3-4-3
                // 1. [3,0]
                // 2. [5,1] [3,1] [1,1]
                // 3. [6,4] [4,3] [2,3] [0,4]
                // 4. [5,6] [3,6] [1,6]
                lineupPositions = new int[][]{
                        {3, 0},
                        {5, 1}, {3, 1}, {1, 1},
                        {6, 4}, {4, 3}, {2, 3}, {0, 4},
                        {5, 6}, {3, 6}, {1, 6}
                };
                break;
            default:
                // no tactics data available
                lineupPositions = null;
        }

        return lineupPositions;
    }

    private void drawPlayer(RelativeLayout fieldContainer, PlayerPosition playerPosition, LineupPlayer player) {
        LinearLayout playerView;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        playerView = (LinearLayout) inflater.inflate(R.layout.item_lineup_field_player, null);

        // trikot
        ImageView trikotImage = playerView.findViewById(R.id.trikoImage);
        trikotImage.setImageResource(getTrikotDrawableId(player));

        // player widget text size has to be added to view extra
        // LinearLayout fails to take it into account when extending wrap_content
        TextView shirtNumberText = playerView.findViewById(R.id.text);
        // "00" is measured to fix the text box size, so one- and two-digit numbers get the same
        // box. The real number is set afterwards.
        shirtNumberText.setText("00");
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            shirtNumberText.measure(widthSpec, heightSpec);
        } catch(Exception e) {
            LOGGER.log(Level.SEVERE,"Exception", e);
        }
        int measuredTextWidth = shirtNumberText.getMeasuredWidth();
        int measuredTextHeight = shirtNumberText.getMeasuredHeight();
        ViewGroup.LayoutParams lpx = shirtNumberText.getLayoutParams();
        lpx.height = measuredTextHeight;
        lpx.width = measuredTextWidth;

        String shirtNumber = player.getShirtnumber();
        // A missing number or "0" hides the label instead of showing it.
        if(shirtNumber == null || shirtNumber.equals("0")) {
            shirtNumberText.setVisibility(View.GONE);
        } else {
            shirtNumberText.setText(shirtNumber);
        }

        playerView.setOnClickListener(new PlayerClickListener());
        // The tag carries the player for PlayerClickListener.
        playerView.setTag(player);

        // Passing 0 asks for an unspecified measure, giving the natural size used for centring.
        playerView.measure(0, 0);
        int measuredWidth = playerView.getMeasuredWidth();
        int measuredHeight = playerView.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(measuredWidth, measuredHeight);
        // Centres the view on the position. Half the size uses integer division: width 41 at pX
        // 200.7 gives 200.7 - 20 = 180.7, stored as 180.
        layoutParams.leftMargin = (int) (playerPosition.pX - measuredWidth / 2);
        layoutParams.topMargin = (int) (playerPosition.pY - measuredHeight / 2);
        playerView.setLayoutParams(layoutParams);

        fieldContainer.addView(playerView);
    }

    private int getTrikotDrawableId(LineupPlayer player) {
        int imageId = R.drawable.lineup_default_player;
        //Wenn Mannschaftswettbewerb
        if(competitionType == null) competitionType = "knockout";
        // In team competitions, only a side whose name contains "Deutschland" gets the home shirt
        // and others get the default. Otherwise shirts go by home or away.
        if (competitionType.equals("team")) {
            //Wenn Spieler auf Heimteam
            if (isHomePlayer(player.getPersonId())) {
                //Wenn Team "Deutschland" ist, Spieler mit Trikot als Deutsch styling
                if (match.getHome().getName().contains("Deutschland")) {
                    imageId = R.drawable.lineup_home_player;
                } else {
                    imageId = R.drawable.lineup_default_player;
                }
            }
            //Wenn Spieler auf Auswärtsteam
            else {
                //Wenn Team "Deutschland" ist, Spieler mit Trikot als Deutsch styling
                if (match.getAway().getName().contains("Deutschland")) {
                    imageId = R.drawable.lineup_home_player;
                } else {
                    imageId = R.drawable.lineup_default_player;
                }

            }
        }
        else {
            //else Heimtrikot für Heimspieler
            if (isHomePlayer(player.getPersonId())) {
                imageId = R.drawable.lineup_home_player;
            }
            //else Auswärtstrikot für Auswärtige
            else{
                imageId = R.drawable.lineup_away_player;
            }


        }
        return imageId;
    }

    /**
     * Matches by personId against homeLineup, which parsingFinished fills. A player not found
     * there, or any player of a match without a home team, counts as away.
     */
    private boolean isHomePlayer(String requestedPersonId) {
        if (homeLineup == null) return false;
        for (LineupPlayer player : homeLineup) {
            if(player.getPersonId().equals(requestedPersonId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shows the player's name when a player on the field is tapped
     */
    private class PlayerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if(tag != null) {
                // Only views tagged in drawPlayer get this listener, so the tag is a LineupPlayer.
                LineupPlayer player = (LineupPlayer) tag;
                Toast.makeText(getActivityContext(), player.getPlayerName(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Centre point in pixels inside the field container.
     */
    private class PlayerPosition {
        float pX;
        float pY;

        private PlayerPosition(float x, float y) {
            this.pX = x;
            this.pY = y;
        }
    }


    /**
     * calculate and init player positions
     */
    private void initPlayerPositions() {
        // In column 0 only [3][0] is set, and the other column-0 slots stay null.
        homePlayerPositions = new PlayerPosition[7][7]; // [x,y] -> x = Position Reihe (vertikal), y = Position Reihe (horizontal)
        guestPlayerPositions = new PlayerPosition[7][7]; // [x,y] -> x = Position Reihe (vertikal), y = Position Reihe (horizontal)

        // home - line from goal to half-line
        float homeKaderLine1X = footballFieldHelper.getFieldHeight() * 0.07333f; // distance from left goal-line to first line

        // guest - line from half-line to goal + guestKaderLine1X
        float guestKaderLine1X = footballFieldHelper.getViewWidth() - homeKaderLine1X;

        // y from 7 player boxes and horizontal positioning
        float playerBoxSpaceY = footballFieldHelper.getViewHeight() / 2; // vertical center of the field
        float offsetTopY = 90; // pixel offset to first player from top
        float offsetBottomY = 80; // pixel offset to last player from bottom
        float offsetLastY = footballFieldHelper.getFieldHeight() - 10 - offsetBottomY; // y of the last player box
        // For a field height of 600, the last lane is at 600 - 10 - 80 = 510 and the spacing is
        // (510 - 90) / 6 = 70, giving lanes at 90, 160, … 510. These offsets are raw pixels, not
        // scaled by density.
        float spaceBetweenYKader = (offsetLastY - offsetTopY) / 6; // 6 steps, that 7 boxes

        // x from 6 players and horizontal positioning
        float goalLineXHome = 10;
        // For a view width of 1000 and height 600, home column 1 sits at 600 * 0.22 / 2 + 10 + 90
        // = 166, and the half-line bound is 500 - 90 = 410.
        float pKaderXHome = (footballFieldHelper.getViewHeight() * 0.22f) / 2 + goalLineXHome + 90; // to penalty-box, halfed, plus offset
        float pKaderXGuest = (footballFieldHelper.getViewWidth() - goalLineXHome) - ((footballFieldHelper.getViewHeight() * 0.22f) / 2) - 90; // to penalty-box, halfed, minus offset
        float pKaderZeroLineXHome = footballFieldHelper.getViewWidth()/2 - 90; // half-line minus offset
        float pKaderZeroLineXGuest = footballFieldHelper.getViewWidth()/2 + 90; // half-line plus offset

        // set goalkeeper positions
        homePlayerPositions[3][0] = new PlayerPosition(homeKaderLine1X, playerBoxSpaceY);
        // The guest keeper mirrors the home keeper: same y, with x measured from the right edge.
        guestPlayerPositions[3][0] = new PlayerPosition(guestKaderLine1X, playerBoxSpaceY);

        // init position array
        for(int spalte=1; spalte<7; spalte++) {
            for (int reihe = 0; reihe < 7; reihe++) {
                homePlayerPositions[reihe][spalte] = new PlayerPosition(
                        pKaderXHome + (spalte - 1) * ((pKaderZeroLineXHome - pKaderXHome) / 5),
                        offsetTopY + reihe * spaceBetweenYKader
                );
                guestPlayerPositions[reihe][spalte] = new PlayerPosition(
                        pKaderXGuest - (spalte - 1) * ((pKaderXGuest - pKaderZeroLineXGuest) / 5),
                        offsetLastY - reihe * spaceBetweenYKader
                );
            }
        }
    }

}
