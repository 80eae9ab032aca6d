/*
 * Lists the live events of one match in a RecyclerView, newest first, or a single placeholder row
 * once data has been set but holds no events. setData sorts the match's actions and stores them.
 * getItemCount decides whether the placeholder appears and records that in a flag. getItemViewType
 * then reads that flag, so the type lookup depends on the count having been asked first, which
 * RecyclerView does.
 */
package de.valterio.adapter.live;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.laola1utils.misc.LaolaDateParser;

import de.valterio.R;
import de.valterio.model.live.LiveAction;
import de.valterio.model.live.LiveMatch;
import de.valterio.viewholder.live.LiveEventViewHolder;
import de.valterio.viewholder.live.LiveNoDataViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_EVENT = 1;

    private List<LiveAction> mEvents;
    private LiveMatch mMatch;
    private boolean mShowNoData;
    /**
     * Stays false until the first setData, so before any data arrives the list is empty rather
     * than showing the placeholder.
     */
    private boolean mDataSet;

    public void setData(LiveMatch match) {
        mDataSet = true;
        // Cleared on every update so that a match which now has events stops showing the
        // placeholder; getItemCount sets it again if the list is still empty.
        mShowNoData = false;
        mMatch = match;
        mEvents = null;
        if (mMatch != null) {
            mEvents = mMatch.getActions();
            if (mEvents != null) {
                // Sorts the list returned by getActions in place rather than a copy of it.
                Collections.sort(mEvents, new LiveEventComparator());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_DATA) {
            return new LiveNoDataViewHolder(parent, parent.getContext().getString(R.string.ticker_no_data_events),
                    R.drawable.ic_ticker_events);
        } else {
            return new LiveEventViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only event rows are bound, since the placeholder gets its text at creation; the last
        // argument is true only for the final row, e.g. position 4 of 5 events.
        if (holder instanceof LiveEventViewHolder) {
            ((LiveEventViewHolder) holder).bind(mEvents.get(position), mMatch.getAllPlayers(),
                    mMatch.getHomeTeam(), mMatch.getAwayTeam(), position >= mEvents.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mEvents != null) {
            count = mEvents.size();
        }
        // no events
        if (count == 0 && mDataSet) {
            mShowNoData = true;
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return mShowNoData ? TYPE_NO_DATA : TYPE_EVENT;
    }

    public static class LiveEventComparator implements Comparator<LiveAction> {
        @Override
        public int compare(LiveAction e1, LiveAction e2) {
            String ts1 = e1.getTimestamp();
            String ts2 = e2.getTimestamp();

            // Only a time of day is parsed, so events are ordered by clock time alone.
            Date t1 = LaolaDateParser.getInstance().createDate(ts1, "HH:mm:ss", Locale.UK);
            Date t2 = LaolaDateParser.getInstance().createDate(ts2, "HH:mm:ss", Locale.UK);

            // Timestamps that give no date sort after every dated one and keep their order among
            // themselves.
            if (t1 == null || t2 == null) {
                // For example, t1 null and t2 set returns 1, which places e1 behind e2.
                return t1 == t2 ? 0 : (t1 == null ? 1 : -1);
            } else {
                // The operands are reversed for descending order: with e1 at 12:30:00 and e2 at
                // 12:45:10 the result is positive, so the 12:45:10 event comes first.
                int cmp = t2.compareTo(t1);
                if (cmp == 0) {
                    // equal timestamps keep their order
                    return 0;
                } else {
                    return cmp;
                }
            }
        }
    }
}
