/*
 * Base binding for a tippspiel menu row. It looks up the icon and the text view once, when the
 * binding is built from its root.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemTippspielMenuBinding extends ViewDataBinding {
  public final ImageView icon;
  public final TextView text;

  protected ItemTippspielMenuBinding(Object bindingComponent, View root) {
    // The final 0 is the observed-field count; this row watches no observable fields.
    super(bindingComponent, root, 0);
    icon = root.findViewById(R.id.icon);
    text = root.findViewById(R.id.text);
  }
}
