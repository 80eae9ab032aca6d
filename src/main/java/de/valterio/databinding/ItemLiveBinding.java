/*
 * Exposes the icon and title views of a live item, found by id when the binding is constructed;
 * either is null if its id is missing.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemLiveBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView title;

  protected ItemLiveBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    icon = root.findViewById(R.id.icon);
    title = root.findViewById(R.id.title);
  }
}
