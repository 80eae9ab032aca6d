/*
 * Keeps references to a schedule row's info label, two score text views, and each team's flag
 * image and name, all found by id at construction.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemLiveScheduleBinding extends ViewDataBinding {
  public final TextView infoLabel;
  public final TextView score;
  /**
   * A second score view alongside the first; both are bound here without any rule between them.
   */
  public final TextView score2;
  public final ImageView teamAwayFlag;
  public final TextView teamAwayName;
  public final ImageView teamHomeFlag;
  public final TextView teamHomeName;

  protected ItemLiveScheduleBinding(Object bindingComponent, View root) {
    // Zero local fields means no observable data is tracked for this row.
    super(bindingComponent, root, 0);
    infoLabel = root.findViewById(R.id.infoLabel);
    score = root.findViewById(R.id.score);
    score2 = root.findViewById(R.id.score2);
    teamAwayFlag = root.findViewById(R.id.teamAwayFlag);
    teamAwayName = root.findViewById(R.id.teamAwayName);
    teamHomeFlag = root.findViewById(R.id.teamHomeFlag);
    teamHomeName = root.findViewById(R.id.teamHomeName);
  }
}
