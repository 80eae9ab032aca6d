/*
 * Fills the match header with tournament title, team names and flags, score, start date and venue.
 * The three-argument bind first uses the extras bundle to prefill names, date, a "- : -" score and
 * flags for a game today whose start time has passed, sets the venue, then calls the one-argument
 * bind, which overwrites those values when a match is present. The match is kept in a field so
 * setScoreTextColor can colour the main score by event status. The context must be a
 * LiveTickerActivity whose application is a LaolaApp, as both are cast.
 */
package de.valterio.viewholder.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.cyvovio.lib.LaolaApp;
import at.laola1utils.misc.LaolaDateParser;

import de.valterio.R;
import de.valterio.activity.LiveTickerActivity;
import de.valterio.model.live.LiveBaseMatch;
import de.valterio.model.live.LiveMatch;
import de.valterio.model.live.LiveTeam;
import de.valterio.utils.LiveUtils;

import java.util.Date;
import java.util.Locale;

public class LiveMatchViewHolder {
    public View itemView;
    public Context context;

    public ImageView background;
    public View gameContainer;
    public ImageView teamHomeIcon;
    public ImageView teamAwayIcon;
    public TextView title;
    public TextView gameInfo;
    public TextView gameInfo2;
    public TextView teamHomeName;
    public TextView teamAwayName;
    public TextView date;
    public TextView stadium;
    public TextView round;

    private LiveMatch match;

    public LiveMatchViewHolder(Context context, View itemView) {
        this.itemView = itemView;
        this.context = context;

        background = (ImageView) this.itemView.findViewById(R.id.imageView);
        gameContainer = this.itemView.findViewById(R.id.gameContainer);

        teamHomeIcon = (ImageView) this.itemView.findViewById(R.id.teamHomeIcon);
        teamAwayIcon = (ImageView) this.itemView.findViewById(R.id.teamAwayIcon);

        title = (TextView) this.itemView.findViewById(R.id.gameTitle);
        gameInfo = (TextView) this.itemView.findViewById(R.id.gameInfo);
        gameInfo2 = (TextView) this.itemView.findViewById(R.id.gameInfo2);
        teamHomeName = (TextView) this.itemView.findViewById(R.id.teamHomeName);
        teamAwayName = (TextView) this.itemView.findViewById(R.id.teamAwayName);
        date = (TextView) this.itemView.findViewById(R.id.date);
        stadium = (TextView) this.itemView.findViewById(R.id.stadiumName);
        round = (TextView) this.itemView.findViewById(R.id.gameRound);
    }

    public void bind(LiveMatch match, Bundle extras, boolean isToday) {

        String stadium = extras.getString("stadium", "");
        String city = extras.getString("city", "");
        String home = extras.getString("homeName");
        String away = extras.getString("awayName");
        // The date extra is handed to Date as milliseconds and compared with the server clock in
        // milliseconds; it is 0 when absent, which skips the prefill.
        long unixTime = extras.getLong("date");

        long serverTimestamp = ((LaolaApp) context.getApplicationContext()).getServerTimestampInMillis();
        if (isToday && unixTime > 0 && unixTime < serverTimestamp) {
            teamHomeName.setText(home);
            teamAwayName.setText(away);
            date.setText(LaolaDateParser.getInstance().formatDateAsString(new Date(unixTime), "dd.MM.yyyy',' HH:mm 'Uhr'", Locale.getDefault()));
            gameInfo.setText("- : -");

            ((LiveTickerActivity) context).loadFlag(teamHomeIcon, true);
            ((LiveTickerActivity) context).loadFlag(teamAwayIcon, false);
        }

        // Venue with the city on a second line in parentheses, e.g. "Arena\n(Berlin)"; an empty
        // city leaves just the stadium name.
        String stadiumText = !city.isEmpty() ? (stadium + "\n(" + city + ")") : stadium;
        this.stadium.setText(stadiumText);

        bind(match);
    }

    /**
     * A null match leaves every view as it was, so values prefilled from the extras stay; the
     * score texts are set only when both teams are present.
     */
    public void bind(LiveMatch match) {
        this.match = match;
        if(match != null) {
            LiveTeam homeTeam = match.getHomeTeam();
            LiveTeam awayTeam = match.getAwayTeam();

            bindHome(homeTeam);
            bindAway(awayTeam);

            if(homeTeam != null && awayTeam != null) {
                gameInfo.setText(LiveUtils.INSTANCE.getScore(match));
                gameInfo2.setText(LiveUtils.INSTANCE.getScoreExtra(match));
            }

            title.setText(match.getTournamentName());
            round.setText("");
            date.setText(LiveUtils.INSTANCE.getStartDate(match, "dd.MM.yyyy',' HH:mm 'Uhr'"));

            // Runs last so the main score colour reflects the match just stored; the secondary
            // score becomes black.
            setScoreTextColor(Color.BLACK);
        }
    }

    /**
     * Sets the home name and asks the activity for the home flag, marked by true; bindAway mirrors
     * this with false. A null team leaves both views untouched.
     */
    private void bindHome(LiveTeam homeTeam) {
        if(homeTeam != null) {
            teamHomeName.setText(homeTeam.getNickname());

            ((LiveTickerActivity) context).loadFlag(teamHomeIcon, true);
        }
    }

    private void bindAway(LiveTeam awayTeam) {
        if(awayTeam != null) {
            teamAwayName.setText(awayTeam.getNickname());

            ((LiveTickerActivity) context).loadFlag(teamAwayIcon, false);
        }
    }

    /**
     * The main score is white, or red while the event status is MID. The secondary score uses the
     * given color.
     */
    public void setScoreTextColor(int secondaryScoreColor) {
        int mainScoreColor = Color.WHITE;

        if (match != null && match.getEventStatus() == LiveBaseMatch.EventStatus.MID) {
            mainScoreColor = Color.RED;
        }

        gameInfo.setTextColor(mainScoreColor);
        gameInfo2.setTextColor(secondaryScoreColor);
    }
}
