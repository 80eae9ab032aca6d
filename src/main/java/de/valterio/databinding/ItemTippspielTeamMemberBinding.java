/*
 * Base binding for a team member row. It exposes no views and watches no fields.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTippspielTeamMemberBinding extends ViewDataBinding {
  protected ItemTippspielTeamMemberBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }
}
