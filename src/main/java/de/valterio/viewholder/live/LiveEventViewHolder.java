/*
 * Renders one live match action as a timeline row: bind formats the minute, finds the involved
 * players in the supplied roster by id through getPlayer, then picks a title, body text and icons
 * by action type. Body text comes from string templates whose ###player###, ###team###,
 * ###score###, ###playerIn### and ###playerOut### placeholders are replaced with names and a
 * home-first score. The context taken from the parent at construction reads those templates on
 * every bind. An icon id of 0 hides its view, and the connecting line is hidden for the last row.
 */
package de.valterio.viewholder.live;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.live.LiveAction;
import de.valterio.model.live.LivePlayer;
import de.valterio.model.live.LiveTeam;

import java.util.List;

public class LiveEventViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;

    private TextView mTitle, mText, mMinute;

    private ImageView mActionIcon, mMinuteIcon, mBackground;
    public View mLine;

    public LiveEventViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_event_action, parent, false));

        mContext = parent.getContext();

        mTitle = itemView.findViewById(R.id.gameActionHeadline);
        mText = itemView.findViewById(R.id.gameActionText);
        mMinute = itemView.findViewById(R.id.minute);
        mActionIcon = itemView.findViewById(R.id.gameActionIcon);
        mMinuteIcon = itemView.findViewById(R.id.minuteImage);
        mLine = itemView.findViewById(R.id.line);
        mBackground = itemView.findViewById(R.id.background);
    }

    /**
     * homeTeam and awayTeam may be null, in which case goal and own-goal rows get a title and icon
     * but empty text; isLast should be true only for the final row, since it hides the line
     * leading to the next entry.
     */
    public void bind(LiveAction item, List<LivePlayer> players, LiveTeam homeTeam, LiveTeam awayTeam, boolean isLast) {

        mLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

        int actionIcon = 0;
        int minuteIcon = 0;
        String title = "";
        String text = "";

        String minute = item.getMinute();
        // Adds minute marks except for the literal "i.E." and an empty minute, e.g. "45+2" becomes
        // "45'+2'" and "12" becomes "12'"; getMinute must not return null, as equals is called on
        // it directly.
        if (!minute.equals("i.E.") && !minute.isEmpty()) {
            minute = item.getMinute().replace("+", "'+") + "'";
        }

        mMinute.setText(minute);

        // All three lookups run for every action; any of them is null when its id is absent or not
        // in the roster.
        LivePlayer baseStatPlayer = getPlayer(players, item.getPlayerId());
        LivePlayer subStatPlayerIn = getPlayer(players, item.getPlayerIdIn());
        LivePlayer subStatPlayerOut = getPlayer(players, item.getPlayerIdOut());

        LiveAction.Type type = item.getType();
        // With no type, bind stops after setting only the line and minute, so the title, text and
        // icon views keep whatever they showed before.
        if (type == null) {
            return;
        }

        switch (type) {
            case PERIOD_END:
            case PERIOD_START:
            case EVENT_END:
                title = item.getPeriodText();
                minuteIcon = R.drawable.ic_whistle;
                break;
            case OWN_GOAL:
                title = mContext.getString(R.string.live_action_own_goal_title);
                actionIcon = R.drawable.ic_own_goal;
                if (baseStatPlayer != null && homeTeam != null && awayTeam != null) {
                    String score = "";
                    // The score is written home-first: if the action's team is the home team,
                    // scoreTeam leads, otherwise the two are swapped, so scoreTeam 2 and
                    // scoreTeamOpposing 1 for the away side gives "1:2". The home team's id must
                    // be non-null.
                    if (homeTeam.getTeamId().equals(item.getTeamId())) {
                        score = item.getScoreTeam() + ":" + item.getScoreTeamOpposing();
                    }
                    else {
                        score = item.getScoreTeamOpposing() + ":" + item.getScoreTeam();
                    }
                    text = mContext.getString(R.string.live_action_own_goal_text)
                            .replace("###player###", baseStatPlayer.getFullName())
                            .replace("###score###", score);
                }
                break;
            case PENALTY:
            case GOAL:
                title = mContext.getString(R.string.live_action_goal_title);
                actionIcon = R.drawable.ic_goal;
                if (baseStatPlayer != null && homeTeam != null && awayTeam != null) {
                    // Same home-first score rule as for own goals; isHome also picks whose
                    // nickname fills ###team###.
                    boolean isHome = homeTeam.getTeamId().equals(item.getTeamId());
                    String score = isHome
                            ? (item.getScoreTeam() + ":" + item.getScoreTeamOpposing())
                            : (item.getScoreTeamOpposing() + ":" + item.getScoreTeam());
                    String team = isHome ? homeTeam.getNickname() : awayTeam.getNickname();
                    String baseText = mContext.getString(R.string.live_action_goal_text);

                    text = baseText.replace("###player###", baseStatPlayer.getFullName())
                            .replace("###team###", team)
                            .replace("###score###", score);

                    // The prefix is added only when the text was built, so a penalty with an
                    // unknown player or team still shows an empty body.
                    if (type == LiveAction.Type.PENALTY) {
                        text = "Elfmeter!\n" + text;
                    }
                }
                break;
            case SUB:
                title = mContext.getString(R.string.live_action_sub_title);
                actionIcon = R.drawable.substitute;
                // Both players of the substitution must be found, otherwise the text stays empty
                // while title and icon still show.
                if (subStatPlayerIn != null && subStatPlayerOut != null) {
                    text = mContext.getString(R.string.live_action_sub_text)
                            .replace("###playerIn###", subStatPlayerIn.getFullName())
                            .replace("###playerOut###", subStatPlayerOut.getFullName());
                }
                break;
            case YELLOW:
                title = mContext.getString(R.string.live_action_yellow_title);
                actionIcon = R.drawable.card_yellow;
                if (baseStatPlayer != null) {
                    text = mContext.getString(R.string.live_action_yellow_text)
                            .replace("###player###", baseStatPlayer.getFullName());
                }
                break;
            case YELLOW_RED:
                title = mContext.getString(R.string.live_action_yellow_red_title);
                actionIcon = R.drawable.card_yellow_red;
                if (baseStatPlayer != null) {
                    text = mContext.getString(R.string.live_action_yellow_red_text)
                            .replace("###player###", baseStatPlayer.getFullName());
                }
                break;
            case RED:
                title = mContext.getString(R.string.live_action_red_title);
                actionIcon = R.drawable.card_red;
                if (baseStatPlayer != null) {
                    text = mContext.getString(R.string.live_action_red_text)
                            .replace("###player###", baseStatPlayer.getFullName());
                }
                break;
            // Unknown types get a transparent image rather than 0, so the action icon view stays
            // visible and keeps its space while showing nothing.
            default:
                title = "";
                text = "";
                actionIcon = R.drawable.transparent_drawable;
                minuteIcon = 0;
                break;
        }

        mText.setText(text);

        if(title == null || title.isEmpty()) {
            mTitle.setVisibility(View.GONE);
        }
        else {
            mTitle.setVisibility(View.VISIBLE);
            // Titles are parsed as HTML, so markup in period texts or string resources is rendered
            // rather than shown literally.
            mTitle.setText(Html.fromHtml(title));
        }

        if(actionIcon == 0) {
            mActionIcon.setVisibility(View.GONE);
        }
        else {
            mActionIcon.setVisibility(View.VISIBLE);
            mActionIcon.setImageResource(actionIcon);
        }

        if(minuteIcon == 0) {
            mMinuteIcon.setVisibility(View.GONE);
        }
        else {
            mMinuteIcon.setVisibility(View.VISIBLE);
            mMinuteIcon.setImageResource(minuteIcon);
        }
    }

    /**
     * Linear scan returning the first player whose id equals playerId; null for a null list or id
     * or when nothing matches, and players with a null id are skipped.
     */
    private LivePlayer getPlayer(List<LivePlayer> players, String playerId) {
        if (playerId == null || players == null) {
            return null;
        }

        for (LivePlayer player : players) {
            if (player.getId() != null && player.getId().equals(playerId)) {
                return player;
            }
        }

        return null;
    }
}
