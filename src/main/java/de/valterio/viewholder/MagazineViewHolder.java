/*
 * Shows one magazine entry and opens its PDF when the teaser button is tapped. The adapter sets
 * the current magazine through setCurrentItem, and the click handler reads that magazine's PDF
 * address. It then starts a viewer activity through the activity given at construction. A short
 * toast is shown when the address does not start with an http or https scheme, or when starting
 * the viewer fails.
 */
package de.valterio.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import de.valterio.R;
import de.valterio.listener.MagazineActionInterface;
import de.valterio.model.magazine.Magazine;

import java.util.logging.Logger;

public class MagazineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Logger LOGGER = Logger.getLogger(MagazineViewHolder.class.getName());
    public TextView title;
    public ImageButton teaser;
    private boolean isDownloadStarted;
    private Magazine magazine;
    private ProgressBar progressBar;
    private Activity activity;
    private MagazineActionInterface magazineEventHandler;

    public MagazineViewHolder(Activity activity, View itemView, MagazineActionInterface magazineEventHandler) {
        super(itemView);
        this.activity = activity;
        this.magazineEventHandler = magazineEventHandler;

        teaser = (ImageButton) itemView.findViewById(R.id.teaser);
        // Only the teaser button takes taps, because the row view itself gets no click listener.
        teaser.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Nothing happens on a tap before a magazine has been set.
        if(magazine!=null){
            String url = magazine.getPdf();

            // The prefix test is case-sensitive, so an address that begins with HTTP in capitals
            // counts as invalid.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                // Because of FLAG_ACTIVITY_NO_HISTORY, the viewer activity is not kept on the back
                // stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "No application found to open PDF", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Invalid URL", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setCurrentItem(Magazine magazine) {
        // Clears the listener of the magazine shown before, so a recycled holder leaves no
        // listener set on an item it no longer displays.
        if(this.magazine != null){
            this.magazine.setListener(null);
        }

        this.magazine = magazine;
    }

}
