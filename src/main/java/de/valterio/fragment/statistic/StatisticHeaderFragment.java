/*
 * Shows the header of a finished match: both team names and small logos, the score and extra score
 * text, the venue joined with the town, and a visitor count formatted with German grouping.
 * onCreate takes the match url from the arguments, and onViewCreated writes it into the config
 * entry of the first content parsing request before calling refresh(). parsingFinished then reads
 * the Match stored for that url in ParsingObjectData and fills the views bound in onCreateView.
 * Progress is hidden whether or not a match was found.
 */
package de.valterio.fragment.statistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.fragment.NonLiveDataFragment;
import de.valterio.model.statistic.Match;
import de.valterio.provider.ParsingObjectData;
import de.valterio.utils.Utils;

import java.text.NumberFormat;
import java.util.Locale;

public class StatisticHeaderFragment extends NonLiveDataFragment {

    private ImageView homeIcon = null;
    private ImageView awayIcon = null;
    private TextView homeName = null;
    private TextView awayName = null;
    private TextView score = null;
    private TextView extra = null;
    private TextView venue = null;
    private TextView visitors = null;
    private String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; a missing "url" key gives null, and onViewCreated
        // then neither sets a url nor refreshes.
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view from the superclass is cast to ViewGroup and used as parent; inflating
        // with attachToRoot true puts the header inside it and returns that parent, so the lookups
        // below search the whole base view.
        ViewGroup baseView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        if (baseView != null) {
            // Full width and content height, so the header takes only the height its rows need
            // when the parent is a RelativeLayout.
            baseView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        View view = inflater.inflate(R.layout.fragment_statistic_header, baseView, true);
        View container_ = view.findViewById(R.id.container);
        homeIcon = view.findViewById(R.id.home_icon);
        awayIcon = view.findViewById(R.id.away_icon);
        homeName = view.findViewById(R.id.home_name);
        awayName = view.findViewById(R.id.away_name);
        score = view.findViewById(R.id.score);
        extra = view.findViewById(R.id.extra);
        venue = view.findViewById(R.id.venue);
        visitors = view.findViewById(R.id.visitors);
        (view.findViewById(R.id.date)).setVisibility(View.GONE); // this is not used in this fragment
        // These padding values are raw pixels, not density-scaled.
        container_.setPadding(5, 0, 5, 5);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        removeBaseViewPadding();
        // Without a url nothing is requested and the header keeps its layout defaults.
        if (url != null) {
            setUrl();
            refresh();
        }
    }

    @Override
    public void parsingFinished(String url, int order) {
        Match data = ParsingObjectData.getInstance().getMatchStatsForUrl(url);
        if (data != null) {
            // Example: venue "Arena" and town "Bonn" give "Arena, Bonn"; only a town gives "Bonn";
            // neither leaves the venue view unchanged.
            String venue_text = null;
            if (data.getVenue() != null) {
                venue_text = data.getVenue();
            }

            if (data.getTown() != null) {
                if (venue_text != null) {
                    venue_text += ", " + data.getTown();
                } else {
                    venue_text = data.getTown();
                }
            }
            if (venue_text != null && venue != null) {
                venue.setText(venue_text);
            }
            // Only a positive count is shown, so zero keeps whatever text the view had; with
            // German grouping 45000 becomes "45.000 Besucher".
            if (data.getVisitors() > 0 && visitors != null) {
                int visitors_count = data.getVisitors();
                String visitors_text = NumberFormat.getNumberInstance(Locale.GERMAN).format(visitors_count) + " Besucher";
                visitors.setText(visitors_text);
            }
            // Unlike venue and visitors, these rows assume home and away teams exist and the views
            // were bound.
            homeName.setText(data.getHome().getName());
            awayName.setText(data.getAway().getName());
            String score_text = Utils.getNonLiveScore(data);
            String extra_text = Utils.getNonLiveExtraScore(data);
            score.setText(score_text);
            extra.setText(extra_text);
            Picasso.get().load(data.getHome().getLogo_small()).into(homeIcon);
            Picasso.get().load(data.getAway().getLogo_small()).into(awayIcon);
        }
        hideProgress();
    }

    private void setUrl() {
        // Only the first request is used; its url lives in the shared LaolaSystemConfigData
        // singleton, so anything else reading that request key gets this match url too.
        if (getContentParsingRequests() != null && getContentParsingRequests().size() > 0) {
            LaolaContentParsingRequest r = getContentParsingRequests().get(0);
            if (r != null) {
                String key = r.getRequestKey();
                LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(key).setUrl(url);
            }
        }
    }

}
