/*
 * Holds the icon, image, league and title views of a media item, each found by id on the root when
 * the binding is built.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemMediaCommonBinding extends ViewDataBinding {
  public final ImageView icon;
  public final ImageView image;
  public final TextView league;
  public final TextView title;

  protected ItemMediaCommonBinding(Object bindingComponent, View root) {
    // No observable fields are tracked, and a missing id leaves that field null.
    super(bindingComponent, root, 0);
    icon = root.findViewById(R.id.icon);
    image = root.findViewById(R.id.image);
    league = root.findViewById(R.id.league);
    title = root.findViewById(R.id.title);
  }
}
