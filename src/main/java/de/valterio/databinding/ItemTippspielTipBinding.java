/*
 * Base binding for a prediction row. It holds two team names and icons, two input fields, the
 * score and the date, all looked up once from the root view.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemTippspielTipBinding extends ViewDataBinding {
  public final TextView date;
  public final TextView input1;
  public final TextView input2;
  public final TextView score;
  public final ImageView team1Icon;
  public final TextView team1Name;
  public final ImageView team2Icon;
  public final TextView team2Name;

  protected ItemTippspielTipBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // findViewById returns null for an id the inflated layout lacks, so each of these fields can
    // be null if the layout has no view with that id.
    date = root.findViewById(R.id.date);
    input1 = root.findViewById(R.id.input1);
    input2 = root.findViewById(R.id.input2);
    score = root.findViewById(R.id.score);
    team1Icon = root.findViewById(R.id.team1_icon);
    team1Name = root.findViewById(R.id.team1_name);
    team2Icon = root.findViewById(R.id.team2_icon);
    team2Name = root.findViewById(R.id.team2_name);
  }
}
