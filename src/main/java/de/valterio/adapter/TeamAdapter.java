/*
 * Shows a squad grouped by category in a RecyclerView. setData flattens a map from category name
 * to players into one list of mixed entries: a spacer between groups, the category name as a
 * header, then its players, with categories ordered by a fixed weight. getItemViewType picks a
 * layout from each entry's class. onBindViewHolder fills player rows with name, photo, match count
 * and age, and header rows with the category name, and player taps reach the listener.
 */
package de.valterio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.model.team.TeamItem;
import de.valterio.viewholder.TeamHeaderViewHolder;
import de.valterio.viewholder.TeamViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int TYPE_HEADER = 0;
    private int TYPE_PLAYER = 1;
    private int TYPE_SPACE = 2;

    /**
     * Holds String headers, Space spacers and TeamItem players in display order; getItemViewType
     * depends on exactly these classes.
     */
    private List<Object> listItems = null;

    private OnPlayerClickListener listener = null;

    public interface OnPlayerClickListener{

        void onPlayerCLicked(TeamItem team);
    }

    public TeamAdapter(OnPlayerClickListener listener){

        this.listener = listener;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if(viewType == TYPE_HEADER){

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_header, parent, false);
            viewHolder = new TeamHeaderViewHolder(v);
        }else if(viewType == TYPE_SPACE){

            // Spacer rows reuse the header view holder with their own layout and receive no data
            // on bind.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_space, parent, false);
            viewHolder = new TeamHeaderViewHolder(v);
        } else if (viewType == TYPE_PLAYER) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
            viewHolder = new TeamViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        Object object = listItems.get(position);

        // The type and class checks stop a row from being filled from an entry of another kind; on
        // a mismatch the row is left as it is.
        if(viewType == TYPE_PLAYER && object instanceof TeamItem && holder instanceof TeamViewHolder){

            TeamViewHolder teamHolder = (TeamViewHolder) holder;
            TeamItem team = (TeamItem) object;

            teamHolder.getPlayerName().setText(team.getName().trim());
            Picasso.get().load(team.getProfileImageUrl()).placeholder(R.drawable.team_image).noFade().centerInside().fit().into(teamHolder.getProfileImage());
            teamHolder.getPlayerMatches().setText(String.valueOf(team.getStats().getMatches()));

            // The birthday must be in yyyy-MM-dd form, or parsing throws. Years.yearsBetween
            // counts whole years only, so a player whose birthday is tomorrow still shows the
            // lower age.
            String dt = team.getBirthday();
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
            LocalDate birthdate = formatter.parseLocalDate(dt);
            LocalDate now = LocalDate.now();
            Years age = Years.yearsBetween(birthdate, now);

            dt = String.valueOf(age.getYears());
            teamHolder.getPlayerAge().setText(dt);

            teamHolder.getContainer().setOnClickListener(view -> {

                if(listener != null){

                    listener.onPlayerCLicked(team);
                }
            });
        }else if(viewType == TYPE_HEADER && object instanceof String && holder instanceof TeamHeaderViewHolder){

            TeamHeaderViewHolder headerHolder = (TeamHeaderViewHolder) holder;
            String header = (String) object;
            headerHolder.getText().setText(header);
        }
    }

    @Override
    public int getItemCount() {

        return listItems != null ? listItems.size() : 0;
    }

    public void setData(Map<String, List<TeamItem>> teams){

        // A null or empty map keeps the previous list but still triggers a refresh.
        if(teams != null && !teams.isEmpty()){

            listItems = new ArrayList<>();

            ArrayList<String> keys = new ArrayList<>(teams.keySet());

            // Categories sort by descending weight, so "Sturm" (70) and "Torwart" (100) come out
            // as Torwart, then Sturm. Unknown names weigh 0 and go last, and equal weights keep
            // the map's key order because the sort is stable.
            Collections.sort(keys, (o1, o2) -> {

                int first = CategoryWeight.getWeight(o1);
                int second = CategoryWeight.getWeight(o2);

                return Integer.compare(second, first);
            });

            for(String header : keys){

                // First header will skip space
                if(!listItems.isEmpty()) {

                    Space space = new Space();
                    listItems.add(space);
                }

                listItems.add(header);

                // Each category must map to a non-null list, since addAll reads it.
                List<TeamItem> items = teams.get(header);
                listItems.addAll(items);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        Object object = listItems.get(position);

        if(object instanceof Space){

            return TYPE_SPACE;
        }else if (object instanceof TeamItem) {

            return TYPE_PLAYER;
        } else if(object instanceof String) {

            return TYPE_HEADER;
        }

        return -1;
    }

    private enum CategoryWeight {

        GK("Torwart", 100),
        DEFENSE("Abwehr", 90),
        MF("Mittelfeld", 80),
        FORWARD("Sturm", 70),
        MF_AND_FORWARD("Mittelfeld/Sturm", 60),
        TRAINER("Trainer", 50),
        ON_CALL("auf Abruf", 40),
        UNKNOWN("unknown", 0);

        private String catName = null;
        private int weight = -1;

        CategoryWeight(String catName, int weight){

            this.catName = catName;
            this.weight = weight;
        }

        /**
         * Names match ignoring case, so "TORWART" weighs 100; null or unmatched names get
         * UNKNOWN's weight of 0.
         */
        public static int getWeight(String catName){

            if(catName != null){

                for (CategoryWeight categoryWeight : CategoryWeight.values()) {

                    if(categoryWeight.catName.equalsIgnoreCase(catName)){

                        return categoryWeight.weight;
                    }
                }
            }

            return CategoryWeight.UNKNOWN.weight;
        }
    }

    /**
     * Marker class whose instances stand for spacer rows; it carries no data.
     */
    private static class Space {

    }
}
