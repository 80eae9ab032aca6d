/*
 * Base binding for a video row, with no views and no watched fields.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVideoBinding extends ViewDataBinding {
  protected ItemVideoBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
