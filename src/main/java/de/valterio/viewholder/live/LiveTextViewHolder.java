/*
 * Renders one ticker text entry with minute, headline, optional body and an icon chosen from the
 * entry's action code. Unlike its siblings it takes an already inflated view, and all views are
 * looked up once there.
 */
package de.valterio.viewholder.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.live.LiveAction;
import de.valterio.model.live.LiveText;

public class LiveTextViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIcon;
    private TextView mTitle, mText, mMinute;

    public LiveTextViewHolder(View view) {
        super(view);

        mIcon = view.findViewById(R.id.icon);
        mMinute = view.findViewById(R.id.minute);
        mTitle = view.findViewById(R.id.headline);
        mText = view.findViewById(R.id.text);
    }

    public void bind(LiveText data) {

        String minute = data.getMinute();
        String title = data.getHeadline();
        String text = data.getText();

        // Appends a minute mark, e.g. "67" becomes "67'"; getMinute must not return null, as
        // isEmpty is called on it.
        mMinute.setText(minute.isEmpty() ? "" : minute + "'");

        mTitle.setText(title);

        if(text == null || text.isEmpty()) {
            mText.setVisibility(View.GONE);
        }
        else {
            mText.setText(text);
            mText.setVisibility(View.VISIBLE);
        }

        int icon = 0;
        int action = data.getAction();
        // Action codes are compared with each enum's getValue; goals and penalty goals share one
        // icon, and a card's icon comes from its penalty level matched against the toString of
        // LiveAction types, so a null or unmatched level leaves no icon.
        if(action == LiveText.Action.GOAL.getValue() || action == LiveText.Action.PENALTY_GOAL.getValue()) {
            icon = R.drawable.ic_goal;
        }
        else if(action == LiveText.Action.CARD.getValue()) {
            String card = data.getPenaltyLevel();
            if(card != null) {
                if(LiveAction.Type.YELLOW.toString().equals(card)) {
                    icon = R.drawable.card_yellow;
                }
                else if(LiveAction.Type.RED.toString().equals(card)) {
                    icon = R.drawable.card_red;
                }
                else if(LiveAction.Type.YELLOW_RED.toString().equals(card)) {
                    icon = R.drawable.card_yellow_red;
                }
            }
        }
        else if(action == LiveText.Action.SUB.getValue()) {
            icon = R.drawable.substitute;
        }
        else if(action == LiveText.Action.PERIOD.getValue()) {
            icon = R.drawable.ic_whistle;
        }

        // A value of 0 means no icon was chosen, which hides the view so the row keeps no empty
        // space.
        if(icon > 0) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(icon);
        }
        else {
            mIcon.setVisibility(View.GONE);
        }
    }

}
