/*
 * Base binding for a tippspiel selection row. It holds the image and title views, found by id in
 * the root view when the binding is built.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemTippspielSelectionBinding extends ViewDataBinding {
  public final ImageView image;
  public final TextView title;

  protected ItemTippspielSelectionBinding(Object bindingComponent, View root) {
    // The binding watches no observable fields, so the field count passed up is 0.
    super(bindingComponent, root, 0);
    image = root.findViewById(R.id.image);
    title = root.findViewById(R.id.title);
  }
}
