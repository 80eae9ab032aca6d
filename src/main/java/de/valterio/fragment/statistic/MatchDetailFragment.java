/*
 * Shows the details of one match: venue, attendance, kickoff date, referees, goal events, team
 * names, logos and score. onCreate reads the stats url from the arguments and builds the goal
 * adapter, and onCreateView binds the views. onViewCreated stores the url in the shared parsing
 * config for the first content request and then calls refresh. When parsing completes,
 * parsingFinished looks the Match up by url in ParsingObjectData, fills the views, passes the
 * match to the attached VerticalPagerObservable and hides the progress overlay.
 */
package de.valterio.fragment.statistic;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.adapter.MatchGoalAdapter;
import de.valterio.fragment.NonLiveDataFragment;
import de.valterio.model.statistic.Event;
import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Referee;
import de.valterio.model.statistic.Result;
import de.valterio.observer.VerticalPagerObservable;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.Utils;

import java.util.Objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MatchDetailFragment extends NonLiveDataFragment {


    private TextView place;
    private TextView peoples;
    private TextView date;
    private TextView dateText;
    private ImageView homeIcon;
    private ImageView awayIcon;
    private TextView homeName;
    private TextView awayName;
    private TextView match_score;

    /**
     * Stats url taken from the "url" argument. It stays null when there are no arguments or no
     * such key, and onViewCreated then starts no load.
     */
    private String matchSchemaUrl = null;
    private RecyclerView rVMatchGoals;
    private LinearLayout refereeContainer;
    private MatchGoalAdapter adapter = null;
    private Logger LOGGER = Logger.getLogger(MatchDetailFragment.class.getName());
    private RelativeLayout progressLayout;
    private ImageView loadMore;
    /**
     * Set only when the hosting context implements VerticalPagerObservable. Otherwise it stays
     * null, and parsingFinished skips the notification.
     */
    private VerticalPagerObservable verticalPagerObservable;

    @Override
    public void onAttach(@NonNull Context context) {
        if (context instanceof VerticalPagerObservable) {
            verticalPagerObservable = (VerticalPagerObservable) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchSchemaUrl = bundle.getString("url");
            if (matchSchemaUrl != null) {
                // Rewrites every occurrence of the plain http form of the stats host to https
                // before the url is stored and used.
                matchSchemaUrl = matchSchemaUrl.replaceAll("http://stats.example","https://stats.example");
            }
        }

        // The adapter is created here, before any view exists, so onViewCreated can attach it and
        // parsingFinished can hand it data.
        adapter = new MatchGoalAdapter(getActivityContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_match_detail, container, false);

        refereeContainer = rootView.findViewById(R.id.refereeContainer);
        rVMatchGoals = rootView.findViewById(R.id.recyclerView);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        date = rootView.findViewById(R.id.date);
        dateText = rootView.findViewById(R.id.dateText);
        place = rootView.findViewById(R.id.placeText);
        peoples = rootView.findViewById(R.id.peopleText);
        homeIcon = rootView.findViewById(R.id.home_icon);
        awayIcon = rootView.findViewById(R.id.away_icon);
        homeName = rootView.findViewById(R.id.home_name);
        awayName = rootView.findViewById(R.id.away_name);
        match_score = rootView.findViewById(R.id.score);
        loadMore = rootView.findViewById(R.id.loadMore);

        // A single span makes the goal list one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityContext(), 1);
        rVMatchGoals.setLayoutManager(gridLayoutManager);


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a url nothing is requested and the progress overlay is never shown.
        if (matchSchemaUrl != null) {
            // setUrl runs before refresh so that the parsing entry for the first request key
            // already carries this match's url when the refresh is called.
            setUrl();
            refresh();
            setAdapter(adapter);
            // The overlay stays visible until parsingFinished hides it.
            showProgress();
        }
    }

    protected void setAdapter(RecyclerView.Adapter<?> adapter) {
        rVMatchGoals.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        // The null check lets this be called before onCreateView has bound the layout, and the
        // same holds for hideProgress.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void setUrl() {
        // Only the first content parsing request gets the url. Requests after index 0 are left
        // unchanged, and nothing happens when the list is null or empty.
        if (getContentParsingRequests() != null && getContentParsingRequests().size() > 0) {
            LaolaContentParsingRequest contentParsingRequest = getContentParsingRequests().get(0);
            if (contentParsingRequest != null) {
                String requestKey = contentParsingRequest.getRequestKey();
                LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(requestKey).setUrl(this.matchSchemaUrl);
            }
        }
    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {
        // The callback url is the one under which the parsed match was stored. When
        // nothing is found, only the progress is hidden.
        Match stats = ParsingObjectData.getInstance().getMatchStatsForUrl(url);

        if (stats != null) {

            ArrayList<Referee> mRefereeList = stats.getReferees();

            // Keeps at most five referees: with seven, subList(5, 7).clear() removes the last two.
            // Because subList is a view, this also shortens the list held by the Match itself.
            int mLength = mRefereeList != null ? mRefereeList.size() : 0;
            if (mLength > 5 ) {
                mRefereeList.subList(5,mLength).clear();
            }

            for (int i = 0; i < (mRefereeList != null ? mRefereeList.size() : 0); i++) {
                Referee ref = mRefereeList.get(i);
                // Each referee row is inflated without a parent and appended to refereeContainer
                // in list order.
                LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View refereeView = mInflater.inflate(R.layout.referees_list_item, null);
                TextView refereeName = refereeView.findViewById(R.id.referee_name2);
                TextView refereeType = refereeView.findViewById(R.id.referee_type2);

                refereeName.setText(ref.getRefereeName());
                refereeType.setText(ref.getPositionName());
                refereeContainer.addView(refereeView);
            }

            ArrayList<Event> matchEvents = stats.getEvents();
            ArrayList<Event> matchGoals = new ArrayList<>();
            // Only events whose type equals "goal" reach the adapter. Objects.equals also accepts
            // a null type without throwing.
            for (int i = 0; i < (matchEvents != null ? matchEvents.size() : 0); i++) {
                Event eventObj = matchEvents.get(i);

                if (Objects.equals(eventObj.getEventType(), "goal")) {
                    matchGoals.add(eventObj);
                }
            }
            adapter.setData(matchGoals);

            // With no goals, the list is shrunk to a fixed height of 20 pixels instead of its
            // layout height.
            if (matchGoals.isEmpty()) {
                ViewGroup.LayoutParams layoutParams = rVMatchGoals.getLayoutParams();
                layoutParams.height = 20;
                rVMatchGoals.setLayoutParams(layoutParams);
            }


            // Place text joins venue, town and country with line breaks: venue "A", town "B" and
            // country "C" give "A\nB\nC", and a venue alone gives "A". The country is added only
            // when a town is present. When both venue and town are null, the label keeps its
            // previous text.
            StringBuilder sb = null;

            if (stats.getVenue() != null) {
                sb = new StringBuilder(stats.getVenue());
            }

            if (stats.getTown() != null) {
                if (sb != null) {
                    sb.append("\n");
                } else {
                    sb = new StringBuilder();
                }
                sb.append(stats.getTown());
                sb.append("\n");
                sb.append(stats.getCountry());
            }

            String placeText = null;
            if (sb != null) {
                placeText = sb.toString();
            }

            if (placeText != null) {
                place.setText(placeText);
            }

            // A visitor count of zero or less leaves the attendance label unchanged.
            if (stats.getVisitors() > 0) {
                String visitors = Integer.toString(stats.getVisitors());
                peoples.setText(visitors);
            }

            if (stats.getMatchDate() != null) {

                String dateForCall = stats.getMatchDate();
                // Drops the last six characters. DateFormat.parse then reads only the leading
                // yyyy-MM-dd and ignores what follows. The string needs at least six characters
                // here, and at least eleven for the time part taken below.
                String datePart = stats.getMatchDate().substring(0, dateForCall.length() - 6);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                Date date = null;
                try {
                    date = dateFormat.parse(datePart);
                } catch (ParseException e) {
                    LOGGER.log(Level.SEVERE, "Exception", e);
                }
                // Falls back to the raw date string if it could not be parsed
                String formattedDate = date != null ? new SimpleDateFormat("EEE, dd.MMM yyyy").format(date) : null;
                if (formattedDate == null) {
                    formattedDate = dateForCall;
                }
                // Everything from index 11 on is shown as the time, followed by "Uhr".
                String dateTime = stats.getMatchDate().substring(11);
                dateText.setText(formattedDate + "\n" + dateTime + " Uhr");
                // The else branch below hides the date label when no date exists, so the label is
                // shown again here once a date arrives.
                if (this.date.getVisibility() == View.INVISIBLE) {
                    this.date.setVisibility(View.VISIBLE);
                }
            } else {
                this.date.setVisibility(View.INVISIBLE);
                dateText.setText("");
            }


            String score = Utils.getNonLiveScore(stats);
            // requireNonNull throws a NullPointerException if the match has no home or away team,
            // before any team view is set.
            String homeLogo = Objects.requireNonNull(stats.getHome()).getLogo_small();
            String awayLogo = Objects.requireNonNull(stats.getAway()).getLogo_small();
            String home = stats.getHome().getName();
            String away = stats.getAway().getName();
            int homeBold = Typeface.NORMAL;
            int awayBold = Typeface.NORMAL;

            Result result = stats.getFinalResults();
            // Both final scores must parse as integers, since Integer.valueOf throws
            // NumberFormatException otherwise. The winner's name is set in bold: "2" against "1"
            // bolds home, and a draw leaves both names normal.
            if (  result != null && !result.getHome().isEmpty() && !result.getAway().isEmpty()) {

                int homeScore = Integer.valueOf(result.getHome());
                int awayScore = Integer.valueOf(result.getAway());

                homeBold = homeScore > awayScore ? Typeface.BOLD : Typeface.NORMAL;
                awayBold = homeScore < awayScore ? Typeface.BOLD : Typeface.NORMAL;
            }
            match_score.setText(score);
            homeName.setTypeface(null,homeBold);
            homeName.setText(home);
            awayName.setTypeface(null,awayBold);
            awayName.setText(away);
            Picasso.get().load(homeLogo).into(homeIcon);
            Picasso.get().load(awayLogo).into(awayIcon);
            if (verticalPagerObservable != null) {
                verticalPagerObservable.notifyMatchData(stats);
            }
            // The swing animation on the load-more arrow starts only after the match data has been
            // shown.
            Animation animation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.swing_image);
            loadMore.startAnimation(animation);


        }
        hideProgress();
    }

}
