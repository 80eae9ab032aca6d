/*
 * Feeds a RecyclerView with a schedule of matches under a title row. setData stores the match list
 * and title and flags the empty case. getItemViewType and getItemCount then model the list as a
 * header at position 0, followed either by one row per match or, with no matches, by a single
 * no-data row. onBindViewHolder fills each match row with team names, Picasso-loaded logos, the
 * score, a formatted date and a bold name for the winner, and passes row taps to the listener
 * given at construction.
 */
package de.valterio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.listener.OnMatchClickListener;
import de.valterio.model.statistic.Match;
import de.valterio.model.statistic.Result;
import de.valterio.utils.Utils;
import de.valterio.viewholder.NoDataAvailableViewHolder;
import de.valterio.viewholder.statistic.HeaderViewHolder;
import de.valterio.viewholder.statistic.MatchViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the three values must stay distinct or rows get the wrong layout.
     */
    private int HEADER = 0;
    private int MATCH = 1;
    private int NO_DATA = 2;

    private Context context = null;

    private ArrayList<Match> matches = null;
    private OnMatchClickListener listener = null;

    private String title = null;

    /**
     * Set by setData when the list is null or empty; it swaps all match rows for one no-data row
     * under the header.
     */
    private boolean noData = false;

    private Logger LOGGER = Logger.getLogger(ScheduleAdapter.class.getName());

    public ScheduleAdapter(Context context, OnMatchClickListener listener){

        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        int returnValue = 0;

        // Position 0 is always the header, so match rows start at position 1 and read the list at
        // position minus one.
        if(position == 0){

            returnValue = HEADER;
        }else{

            returnValue = noData ? NO_DATA : MATCH;
        }

        return returnValue;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if(viewType == HEADER){

            View view = LayoutInflater.from(context).inflate(R.layout.item_header, null);

            viewHolder = new HeaderViewHolder(view);
        }else if(viewType == MATCH){

            View view = LayoutInflater.from(context).inflate(R.layout.item_match, null);

            viewHolder = new MatchViewHolder(view);
        }else{

            // Any type other than HEADER or MATCH gets the no-data layout.
            View view = LayoutInflater.from(context).inflate(R.layout.item_no_data, null);

            viewHolder = new NoDataAvailableViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if(viewType == MATCH){

            MatchViewHolder matchViewHolder = (MatchViewHolder) holder;

            Match match = matches.get(position - 1);

            String nameHome = match.getHome().getName();
            String nameAway = match.getAway().getName();

            boolean homeBold = false;
            boolean awayBold = false;

            Result result = match.getFinalResults();

            // A name is made bold only when both final scores are present: a result of 2 to 1
            // bolds the home name, while a draw or a missing result leaves both normal. Both
            // scores are parsed as integers.
            if(result != null && !result.getHome().isEmpty() && !result.getAway().isEmpty()){

                int resultHome = Integer.valueOf(result.getHome());
                int resultAway = Integer.valueOf(result.getAway());

                homeBold = resultHome > resultAway;
                awayBold = resultHome < resultAway;

                if(resultHome == resultAway){

                    homeBold = false;
                    awayBold = false;
                }
            }

            String imageURLHome = match.getHome().getLogo_small();
            String imageURLAway = match.getAway().getLogo_small();

            String score = Utils.getNonLiveScore(match);
            String date = match.getMatchDate();

            // The date is first read as date and time. If that fails, it is retried as a bare date
            // and shown as weekday, day and month. If both fail, the raw string is shown
            // unchanged.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

            Date scheduleDate = null;

            if(date != null){

                try {
                    scheduleDate = dateFormatter.parse(date);
                } catch (ParseException e) {

                    try {

                        SimpleDateFormat dfParser = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        SimpleDateFormat dfFormatter = new SimpleDateFormat("EEE, dd.MM", Locale.getDefault());

                        date = dfFormatter.format(dfParser.parse(date));
                    } catch (ParseException ex) {
                        LOGGER.log(Level.SEVERE, "Exception", ex);
                    }
                }
            }

            if(scheduleDate != null) {

                try {

                    // A full timestamp shows weekday, day, month and time plus the suffix " Uhr";
                    // the default locale names the weekday.
                    SimpleDateFormat dfFormatter = new SimpleDateFormat("EEE, dd.MM, HH:mm", Locale.getDefault());

                    String formattedDate = dfFormatter.format(scheduleDate);

                    if(formattedDate != null) {
                        date = formattedDate + " Uhr";
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Exception", e);
                }
            }

            matchViewHolder.getDate().setText(date);
            matchViewHolder.getScore().setText(score);
            // Typeface is set on every bind, so a recycled row does not keep an earlier winner's
            // bold style.
            matchViewHolder.getHomeName().setTypeface(null, (homeBold ? Typeface.BOLD : Typeface.NORMAL));
            matchViewHolder.getHomeName().setText(nameHome);

            matchViewHolder.getAwayName().setTypeface(null, (awayBold ? Typeface.BOLD : Typeface.NORMAL));
            matchViewHolder.getAwayName().setText(nameAway);

            Picasso.get().load(imageURLHome).fit().centerInside().into(matchViewHolder.getHomeIcon());
            Picasso.get().load(imageURLAway).fit().centerInside().into(matchViewHolder.getAwayIcon());

            // OnClickListener
            matchViewHolder.getItemView().setOnClickListener(view -> {

                // The listener may be null, and then a tap does nothing; the lambda captures the
                // match bound to this row.
                if(listener != null){

                    listener.onMatchSelected(match);
                }
            });
        }else if(viewType == HEADER){

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.getText().setText(title);
        }
    }

    @Override
    public int getItemCount() {

        // With noData the count is 2, the header and the no-data row. Before any setData, matches
        // is null and noData false, so nothing shows. Otherwise 5 matches give 6 rows.
        int returnValue = 2;

        if(!noData) {

            returnValue = matches != null ? matches.size() + 1 : 0;
        }

        return returnValue;
    }

    public void setData(ArrayList<Match> matches, String title){

        // The flag must be set before notifyDataSetChanged, because the count and type methods
        // read it during the refresh.
        this.noData = matches == null || matches.size() == 0;
        this.matches = matches;
        this.title = title;

        notifyDataSetChanged();
    }
}
