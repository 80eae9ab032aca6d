/*
 * Exposes the image and text views of the no-data block, and offers a static bind used by the live
 * info and lineup bindings to wrap that block.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class ItemNoDataLiveBinding extends ViewDataBinding {
  public final ImageView imageView;
  public final TextView textView;

  protected ItemNoDataLiveBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    imageView = root.findViewById(R.id.imageView);
    textView = root.findViewById(R.id.textView);
  }

  /**
   * Binds an existing view against item_no_data_live with no binding component and casts the
   * result to this type.
   */
  public static ItemNoDataLiveBinding bind(View view) {
    return (ItemNoDataLiveBinding) bind(null, view, R.layout.item_no_data_live);
  }
}
