/*
 * Keeps a single reference, to the web player view, found by id on the root at construction.
 */
package de.valterio.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {
  public final WebView webPlayer;

  protected ActivityVideoPlayerBinding(Object bindingComponent, View root) {
    // Zero local fields means nothing observable is tracked; webPlayer is null if the root lacks
    // that id.
    super(bindingComponent, root, 0);
    webPlayer = root.findViewById(R.id.webPlayer);
  }
}
