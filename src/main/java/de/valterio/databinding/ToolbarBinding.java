/*
 * Base binding for the toolbar layout. It holds the drawer toggle, the toolbar and the logo,
 * looked up from the root. bind wraps an already inflated toolbar view.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;
import de.valterio.ui.view.DrawerIndicator;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final DrawerIndicator drawerToggle;
  public final Toolbar toolbar;
  public final ImageView toolbarLogo;

  protected ToolbarBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Each lookup yields null if the bound view lacks that id.
    drawerToggle = root.findViewById(R.id.drawerToggle);
    toolbar = root.findViewById(R.id.toolbar);
    toolbarLogo = root.findViewById(R.id.toolbar_logo);
  }

  /**
   * Binds with no binding component and the toolbar layout id, then casts the result to this type;
   * a view from another layout does not give a ToolbarBinding.
   */
  public static ToolbarBinding bind(View view) {
    return (ToolbarBinding) bind(null, view, R.layout.toolbar);
  }
}
