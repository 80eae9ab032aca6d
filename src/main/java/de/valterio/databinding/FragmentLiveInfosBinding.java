/*
 * Holds the views of the live info page: a content container and a no-data container, the date,
 * referee, stadium and visitor text views, and the events layout. All are resolved by id at
 * construction, and the no-data block is exposed through its own binding. The static inflate
 * creates the whole view tree and this binding in one call.
 */
package de.valterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class FragmentLiveInfosBinding extends ViewDataBinding {
  public final LinearLayout contentContainer;
  public final TextView date;
  public final LinearLayout events;
  public final ItemNoDataLiveBinding noData;
  public final FrameLayout noDataContainer;
  public final TextView referee;
  public final TextView stadiumName;
  public final TextView visitors;

  protected FragmentLiveInfosBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    contentContainer = root.findViewById(R.id.contentContainer);
    date = root.findViewById(R.id.date);
    events = root.findViewById(R.id.events);
    // The no-data view found by id is bound with ItemNoDataLiveBinding.bind, so its image and text
    // views are reached through noData.
    noData = ItemNoDataLiveBinding.bind(root.findViewById(R.id.noData));
    noDataContainer = root.findViewById(R.id.noDataContainer);
    referee = root.findViewById(R.id.referee);
    stadiumName = root.findViewById(R.id.stadiumName);
    visitors = root.findViewById(R.id.visitors);
  }

  /**
   * Inflates fragment_live_infos under root with no binding component; the views are attached to
   * root only when attachToRoot is true.
   */
  public static FragmentLiveInfosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.fragment_live_infos, root, attachToRoot, null);
  }
}
