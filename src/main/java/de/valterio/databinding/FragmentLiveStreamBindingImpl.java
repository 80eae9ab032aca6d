/*
 * Concrete live stream binding: setVariable refuses every id, and executeBindings and
 * invalidateAll have nothing to do.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentLiveStreamBindingImpl extends FragmentLiveStreamBinding {
  public FragmentLiveStreamBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Records this binding on the root view as its tag.
    setRootTag(root);
  }

  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  @Override public boolean setVariable(int variableId, Object variable) { return false; }
  @Override protected void executeBindings() {}
  @Override public void invalidateAll() {}
  @Override public boolean hasPendingBindings() { return false; }
}
