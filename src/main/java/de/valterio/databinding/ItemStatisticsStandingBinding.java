/*
 * Exposes a standing row's home team flag image and text view, both found by id on the root at
 * construction.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemStatisticsStandingBinding extends ViewDataBinding {
  public final ImageView homeTeamFlag;
  public final TextView homeTeamText;

  /**
   * Zero local fields are tracked; either view is null if its id is absent.
   */
  protected ItemStatisticsStandingBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    homeTeamFlag = root.findViewById(R.id.homeTeamFlag);
    homeTeamText = root.findViewById(R.id.homeTeamText);
  }
}
