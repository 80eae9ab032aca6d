/*
 * Lists live commentary texts in a RecyclerView, or one placeholder row once data has been set but
 * no texts are present. It follows the same pattern as the events adapter, but without sorting:
 * setData stores the list as given, getItemCount sets the placeholder flag, and getItemViewType
 * reads it.
 */
package de.valterio.adapter.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.model.live.LiveText;
import de.valterio.viewholder.live.LiveNoDataViewHolder;
import de.valterio.viewholder.live.LiveTextViewHolder;

import java.util.List;

public class LiveTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NO_DATA = 0;
    private static final int TYPE_TEXT = 1;

    private List<LiveText> mTexts;
    private boolean mShowNoData;
    private boolean mDataSet;

    public void setData(List<LiveText> texts) {
        mDataSet = true;
        mShowNoData = false;
        // Held by reference and shown in the order given; null is allowed and counts as empty.
        mTexts = texts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_DATA) {
            return new LiveNoDataViewHolder(parent, parent.getContext().getString(R.string.ticker_no_data_comments),
                    R.drawable.ic_ticker_kommentare);
        } else if (viewType == TYPE_TEXT) {
            // With attachToRoot false, the RecyclerView attaches the row itself, while the parent
            // still supplies layout parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_text, parent, false);
            return new LiveTextViewHolder(view);
        } else {
            // Not reached, since getItemViewType returns only the two types above.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder gets its text at creation and needs no binding.
        if (holder instanceof LiveTextViewHolder) {
            ((LiveTextViewHolder) holder).bind(mTexts.get(position));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mTexts != null) {
            count = mTexts.size();
        }
        // keine texts
        if (count == 0 && mDataSet) {
            mShowNoData = true;
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return mShowNoData ? TYPE_NO_DATA : TYPE_TEXT;
    }
}
