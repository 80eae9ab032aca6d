/*
 * Wraps a root view in a binding that exposes no view fields or observables.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLiveEventActionBinding extends ViewDataBinding {
  protected ItemLiveEventActionBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
