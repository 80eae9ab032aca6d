/*
 * Wraps a root view in a binding that exposes no view references.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentStatisticsOverviewBinding extends ViewDataBinding {
  protected FragmentStatisticsOverviewBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
