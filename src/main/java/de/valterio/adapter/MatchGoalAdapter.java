/*
 * Lists match events in reverse order, each with an icon for its type, its minute and its event
 * text, placed on the home or away side of the row. It binds the same way as the general event
 * list but uses the goal event layout and applies no text styling.
 */
package de.valterio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.statistic.Event;
import de.valterio.viewholder.statistic.MatchEventViewHolder;

import java.util.ArrayList;

public class MatchGoalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private ArrayList<Event> events = null;

    public MatchGoalAdapter(Context context) {
        super();

        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_goal_match_event, null);

        return new MatchEventViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list give 1 and others give -1; onCreateViewHolder ignores the
        // value, so every row gets the same holder.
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
            // Example: with 3 events, position 0 binds index 2, so the last event in the list
            // appears first.
            int index = events.size() - 1 - position;

            Event event = events.get(index);
            if (event != null) {
                // Both icons, one per side of the row, get the same drawable; the side check below
                // decides which container shows.
                vh.getIcon().setImageResource(getEventDrawableId(event));
                vh.getIcon2().setImageResource(getEventDrawableId(event));
                String minute = event.getMinute();
                if (minute != null) {
                    // Example: "45+2" becomes "45'+2'", and "12" becomes "12'".
                    minute = minute.replace("+", "'+");
                    minute = minute + "'";
                    vh.getMinute().setText(minute);
                    vh.getMinute().setVisibility(View.VISIBLE);
                } else {
                    vh.getMinute().setVisibility(View.INVISIBLE);
                }
                vh.getText().setText(event.getEventText());
                vh.getText2().setText(event.getEventText());

                if (event.getSide() != null) {
                    // Any side other than "home" goes right; a null side leaves the containers as
                    // the recycled row had them.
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

    private int getEventDrawableId(Event event) {
        // Returns 0 when no type and subtype pair matches, and own goals share the goal icon; type
        // and subtype must be non-null, since equals and contains are called on them.
        int drawableId = 0;

        String type = event.getEventType();
        String subType = event.getEventSubtype();

        if (type.equals("goal")) {
            if (subType.equals("goal")) {
                drawableId = R.drawable.goal;
            } else if (subType.contains("own")) {
                drawableId = R.drawable.goal;
            }
        } else if (type.equals("card")) {
            if (subType.equals("yellow")) {
                drawableId = R.drawable.card_yellow;
            } else if (subType.equals("red")) {
                drawableId = R.drawable.card_red;
            }
        } else if (type.equals("playing")) {
            if (subType.contains("substitute")) {
                drawableId = R.drawable.substitute;
            }
        }

        return drawableId;
    }
}
