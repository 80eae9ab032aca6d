/*
 * Shows a match's statistics as a flat list of section headings and rows that compare home and
 * away values. Each row is drawn either as a plain line or as a circle. When data has been set but
 * the list is empty, a single placeholder row appears instead. setData turns both teams'
 * statistics into the item list through buildItemsList. The view type of each position follows
 * from the class of its item, and onBindViewHolder casts the item to the class that matches its
 * holder. getItemCount sets the placeholder flag that getItemViewType reads.
 */
package de.valterio.adapter.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.live.LiveStats;
import de.valterio.model.live.LiveStatsTeam;
import de.valterio.model.live.stats.LiveStatsCircle;
import de.valterio.model.live.stats.LiveStatsLine;
import de.valterio.viewholder.live.LiveNoDataViewHolder;
import de.valterio.viewholder.live.LiveStatsCircleViewHolder;
import de.valterio.viewholder.live.LiveStatsHeaderViewHolder;
import de.valterio.viewholder.live.LiveStatsLineViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_LINE = 1;
    private static final int TYPE_CIRCLE = 2;
    /**
     * Also returned by getItemViewType for an item of any class other than the three above.
     */
    private static final int TYPE_NO_DATA = -1;

    /**
     * Kept for its resources, since every label and heading in buildItemsList comes from a string
     * resource.
     */
    private Context mContext;
    /**
     * Mixes String headings with LiveStatsLine and LiveStatsCircle rows; the class of an item
     * alone decides its view type.
     */
    private List<Object> mItems;

    private boolean mShowNoData;
    private boolean mDataSet;

    public LiveStatsAdapter(final Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    public void setData(final LiveStats stats) {
        mDataSet = true;
        mShowNoData = false;
        // Without stats, or with either team missing, nothing is rebuilt or announced: items from
        // an earlier call remain, and a first call leaves the list empty.
        if (stats != null) {
            final LiveStatsTeam homeTeam = stats.getHome();
            final LiveStatsTeam awayTeam = stats.getAway();

            if (homeTeam != null && awayTeam != null) {
                buildItemsList(homeTeam, awayTeam);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new LiveStatsHeaderViewHolder(parent);
        } else if (viewType == TYPE_LINE) {
            return new LiveStatsLineViewHolder(parent);
        } else if (viewType == TYPE_CIRCLE) {
            return new LiveStatsCircleViewHolder(parent);
        } else if (viewType == TYPE_NO_DATA) {
            // Unlike the other placeholder texts, this one is a literal in the code rather than a
            // string resource.
            return new LiveNoDataViewHolder(parent,
                    "Zum Spielbeginn befinden sich hier Statistiken zum Spiel.",
                    R.drawable.ic_ticker_statistik);
        } else {
            // Not reached, since getItemViewType returns only the four types above.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveStatsHeaderViewHolder) {
            // The casts match the class checks in getItemViewType, so each holder type only ever
            // receives its own item class.
            String item = (String) mItems.get(position);
            ((LiveStatsHeaderViewHolder) holder).bind(item);
        } else if (holder instanceof LiveStatsLineViewHolder) {
            LiveStatsLine item = (LiveStatsLine) mItems.get(position);
            ((LiveStatsLineViewHolder) holder).bind(item);
        } else if (holder instanceof LiveStatsCircleViewHolder) {
            LiveStatsCircle item = (LiveStatsCircle) mItems.get(position);
            ((LiveStatsCircleViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        int count = mItems.size();
        // For example, after setData with both teams the count is 32; an empty list after setData
        // gives 1 and turns the flag on, and it stays on until the next setData.
        if (count == 0 && mDataSet) {
            count++;
            mShowNoData = true;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // While the flag is set, position 0 maps to the placeholder without reading the empty
        // list.
        if (!mShowNoData) {
            Object item = mItems.get(position);
            if (item instanceof String) {
                return TYPE_HEADER;
            } else if (item instanceof LiveStatsLine) {
                return TYPE_LINE;
            } else if (item instanceof LiveStatsCircle) {
                return TYPE_CIRCLE;
            }
        }
        return TYPE_NO_DATA;
    }

    /**
     * Rebuilds the list in a fixed order of four sections, each opened by a heading string:
     * general with 10 rows, offensive with 12, defensive with 1 and fouls with 5. That gives 32
     * items, with headings at positions 0, 11, 24 and 26, so reordering these calls reorders the
     * screen directly.
     */
    private void buildItemsList(final LiveStatsTeam homeTeam, final LiveStatsTeam awayTeam) {
        final Resources resources = mContext.getResources();

        // Clearing first keeps repeated setData calls from appending a second copy of every row.
        mItems.clear();
        mItems.add(resources.getString(R.string.live_stats_stats));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_score),
                homeTeam.getScore(), awayTeam.getScore()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_duels_won),
                homeTeam.getDuelsWon(), awayTeam.getDuelsWon()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_duels_lost),
                homeTeam.getDuelsLost(), awayTeam.getDuelsLost()));
        // Percentage values get a circle row instead of a line; the other percentage entries below
        // follow the same pattern.
        mItems.add(new LiveStatsCircle(resources.getString(R.string.live_stats_duels_won_percentage),
                homeTeam.getDuelsWonPercentage(), awayTeam.getDuelsWonPercentage()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_passes_completed),
                homeTeam.getPassesCompleted(), awayTeam.getPassesCompleted()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_passes_failed),
                homeTeam.getPassesFailed(), awayTeam.getPassesFailed()));
        mItems.add(new LiveStatsCircle(resources.getString(R.string.live_stats_passes_completitions_percentage),
                homeTeam.getPassesCompletitionsPercentage(), awayTeam.getPassesCompletitionsPercentage()));
        mItems.add(new LiveStatsCircle(resources.getString(R.string.live_stats_passes_failed_percentage),
                homeTeam.getPassesFailedPercentage(), awayTeam.getPassesFailedPercentage()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_balls_touched),
                homeTeam.getBallsTouched(), awayTeam.getBallsTouched()));
        // The trailing true appears on the last row of each of the first three sections (here, on
        // crosses right and on saves); the last row of the fouls section uses the three-argument
        // form.
        mItems.add(new LiveStatsCircle(resources.getString(R.string.live_stats_balls_touched_percentage),
                homeTeam.getBallsTouchedPercentage(), awayTeam.getBallsTouchedPercentage(), true));

        mItems.add(resources.getString(R.string.live_stats_offensive));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_shots_total),
                homeTeam.getShotsTotal(), awayTeam.getShotsTotal()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_shots_on_goal_total),
                homeTeam.getShotsOnGoalTotal(), awayTeam.getShotsOnGoalTotal()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_offsides),
                homeTeam.getOffsides(), awayTeam.getOffsides()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_corner),
                homeTeam.getCornerKicks(), awayTeam.getCornerKicks()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_corner_left),
                homeTeam.getCornerKicksLeft(), awayTeam.getCornerKicksLeft()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_corner_right),
                homeTeam.getCornerKicksRight(), awayTeam.getCornerKicksRight()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_shots_total_outside_box),
                homeTeam.getShotsTotalOutsideBox(), awayTeam.getShotsTotalOutsideBox()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_shots_total_inside_box),
                homeTeam.getShotsTotalInsideBox(), awayTeam.getShotsTotalInsideBox()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_shots_total_header),
                homeTeam.getShotsTotalHeader(), awayTeam.getShotsTotalHeader()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_crosses),
                homeTeam.getCrosses(), awayTeam.getCrosses()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_crosses_left),
                homeTeam.getCrossesLeft(), awayTeam.getCrossesLeft()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_crosses_right),
                homeTeam.getCrossesRight(), awayTeam.getCrossesRight(), true));

        // This section has a single row.
        mItems.add(resources.getString(R.string.live_stats_defensive));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_saves),
                homeTeam.getSaves(), awayTeam.getSaves(), true));

        mItems.add(resources.getString(R.string.live_stats_fouls));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_fouls_committed),
                homeTeam.getFoulsCommitted(), awayTeam.getFoulsCommitted()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_yellow_cards),
                homeTeam.getYellowCards(), awayTeam.getYellowCards()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_red_cards),
                homeTeam.getRedCards(), awayTeam.getRedCards()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_yellow_red_cards),
                homeTeam.getYellowRedCards(), awayTeam.getYellowRedCards()));
        mItems.add(new LiveStatsLine(resources.getString(R.string.live_stats_handballs),
                homeTeam.getHandballs(), awayTeam.getHandballs()));
    }
}
