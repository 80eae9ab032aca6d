/*
 * Lists match events newest first, since position 0 binds the last event in the list. Each row
 * gets an icon and a text style chosen from the event's type and subtype, the minute with
 * apostrophes added, and the event text on both halves. The event's side decides whether the left
 * or right container shows. The style travels through the styleId field, which getEventDrawableId
 * sets as a side effect, so the icon lookup must run before setTypeface.
 */
package de.valterio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.statistic.Event;
import de.valterio.viewholder.statistic.MatchEventViewHolder;

import java.util.ArrayList;

public class MatchEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Carries the style from getEventDrawableId to the text in the same bind; an event type that
     * sets no style keeps the style of the previously bound row.
     */
    private int styleId = Typeface.NORMAL;

    private ArrayList<Event> events = null;

    public MatchEventAdapter(Context context) {
        super();

        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_stats_match_event, null);

        return new MatchEventViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list give 1 and others give -1; onCreateViewHolder ignores the
        // value, so both create the same holder.
        if ((events != null) && (position < events.size())) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MatchEventViewHolder vh = (MatchEventViewHolder) viewHolder;

        if (events != null) {
            // Example: with 5 events, position 0 binds index 4 and position 4 binds index 0, so
            // the list shows in reverse.
            int index = events.size() - 1 - position;

            Event event = events.get(index);
            if (event != null) {
                vh.getIcon().setImageResource(getEventDrawableId(event));
                vh.getIcon2().setImageResource(getEventDrawableId(event));
                String minute = event.getMinute();
                if (minute != null) {
                    // Example: "90+3" becomes "90'+3'", and "45" becomes "45'".
                    minute = minute.replace("+", "'+");
                    minute = minute + "'";
                    vh.getMinute().setText(minute);
                    vh.getMinute().setVisibility(View.VISIBLE);
                } else {
                    vh.getMinute().setVisibility(View.INVISIBLE);
                }
                vh.getText().setText(event.getEventText());
                // Passing the current typeface along with styleId keeps the font family while
                // switching between bold and normal.
                vh.getText().setTypeface(vh.getText().getTypeface(), styleId);
                vh.getText2().setText(event.getEventText());
                vh.getText2().setTypeface(vh.getText2().getTypeface(), styleId);

                // Any side other than "home" goes to the right; a null side leaves both containers
                // as the recycled holder had them.
                if (event.getSide() != null) {
                    if (event.getSide().equals("home")) {
                        vh.getContainerLeft().setVisibility(View.VISIBLE);
                        vh.getContainerRight().setVisibility(View.INVISIBLE);
                    } else {
                        vh.getContainerRight().setVisibility(View.VISIBLE);
                        vh.getContainerLeft().setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    public void setData(ArrayList<Event> events) {
        this.events = events;

        notifyDataSetChanged();
    }

    // Also sets styleId, which is applied to the event text afterwards
    private int getEventDrawableId(Event event) {
        // Returns 0 when no type and subtype pair matches; type and subtype must be non-null,
        // since equals and contains are called on them.
        int drawableId = 0;

        String type = event.getEventType();
        String subType = event.getEventSubtype();

        if (type.equals("goal")) {
            if (subType.equals("goal")) {
                drawableId = R.drawable.goal;
                styleId = Typeface.BOLD;
            } else if (subType.contains("own")) {
                drawableId = R.drawable.goal;
                styleId = Typeface.BOLD;
            }
            // Every "goal" event turns bold whatever its subtype, while only a matched card or
            // substitute subtype resets the style to normal.
            styleId = Typeface.BOLD;
        } else if (type.equals("card")) {
            if (subType.equals("yellow")) {
                drawableId = R.drawable.card_yellow;
                styleId = Typeface.NORMAL;
            } else if (subType.equals("red")) {
                drawableId = R.drawable.card_red;
                styleId = Typeface.NORMAL;
            }
        } else if (type.equals("playing")) {
            if (subType.contains("substitute")) {
                drawableId = R.drawable.substitute;
                styleId = Typeface.NORMAL;
            }
        }

        return drawableId;
    }
}
