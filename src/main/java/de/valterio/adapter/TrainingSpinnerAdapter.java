/*
 * Supplies a spinner with Training entries, showing each by name in both the closed view and the
 * drop-down rows, and gives the drop-down row at the selected position its own text colour. The
 * entries live in a list held by this adapter, not in the ArrayAdapter's own storage, so getCount
 * and getItem are overridden to read that list, and nothing shows until setData is called.
 */
package de.valterio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.valterio.R;
import de.valterio.model.training.Training;

import java.util.ArrayList;

public class TrainingSpinnerAdapter extends ArrayAdapter<Training> {
    /**
     * Set only through setData and null until then, which getCount turns into an empty spinner.
     */
    private ArrayList<Training> trainingUrls;
    /**
     * Read only in getDropDownView, so a change through setSelectedPosition shows the next time
     * drop-down rows are bound; position 0 is highlighted until then.
     */
    private int selectedPosition = 0;

    public TrainingSpinnerAdapter(Context context, int resourceId) {
        // The base class gets no items here, so its internal list stays empty and the overrides
        // below stand in for it.
        super(context, resourceId);
    }

    public void setData(ArrayList<Training> trainingUrls) {
        this.trainingUrls = trainingUrls;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewHolder holder;
        // A recycled view carries its ViewHolder as tag, so findViewById runs once per inflated
        // row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_team_spinner, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Training training = trainingUrls.get(position);
        holder.text.setText(training.getName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_team_spinner_dropdown, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Training training = trainingUrls.get(position);
        holder.text.setText(training.getName());
        // For example, with selectedPosition 2, row 2 gets the dark green colour and every other
        // row black; the else branch resets a recycled row that was highlighted before.
        if (selectedPosition == position) {
            holder.text.setTextColor(getContext().getResources().getColor(R.color.dfb_green_dark));
        } else {
            holder.text.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return trainingUrls != null ? trainingUrls.size() : 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public Training getItem(int position) {
        // Returns null while no data is set; with data, an out-of-range position throws from the
        // list.
        return trainingUrls != null ? trainingUrls.get(position) : null;
    }

    private class ViewHolder {
        TextView text;
    }
}
