/*
 * Wraps a root view in a binding with no view fields of its own.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNewsBinding extends ViewDataBinding {
  protected FragmentNewsBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
