/*
 * Wraps a root view in a binding that exposes no view fields.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class BottomMenuItemBinding extends ViewDataBinding {
  protected BottomMenuItemBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
