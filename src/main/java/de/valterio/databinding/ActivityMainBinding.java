/*
 * Exposes the drawer layout and a nested binding for the toolbar, both resolved from the root view
 * at construction.
 */
package de.valterio.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import de.valterio.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;
  public final ToolbarBinding toolbarLayout;

  protected ActivityMainBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    drawerLayout = root.findViewById(R.id.drawerLayout);
    // The toolbar view found by id is wrapped in its own ToolbarBinding rather than kept as a
    // plain view.
    toolbarLayout = ToolbarBinding.bind(root.findViewById(R.id.toolbarLayout));
  }
}
