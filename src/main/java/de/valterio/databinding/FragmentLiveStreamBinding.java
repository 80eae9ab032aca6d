/*
 * Wraps a root view in a binding that exposes no view fields at all.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLiveStreamBinding extends ViewDataBinding {
  protected FragmentLiveStreamBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
