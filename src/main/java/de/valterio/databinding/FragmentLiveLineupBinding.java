/*
 * Holds the views of the lineup page: the field image and its container, a players layout with
 * home and away player containers and headers, and per-team containers with icon and name. They
 * are looked up by id when the binding is built, alongside a content container and a no-data
 * container. The no-data block gets its own nested binding. The static inflate builds the view
 * tree and returns this binding together.
 */
package de.valterio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import de.valterio.R;

public abstract class FragmentLiveLineupBinding extends ViewDataBinding {
  public final LinearLayout contentContainer;
  /**
   * The field image sits inside fieldContainer, which is bound separately below.
   */
  public final ImageView field;
  public final RelativeLayout fieldContainer;
  public final ItemNoDataLiveBinding noData;
  public final FrameLayout noDataContainer;
  public final RelativeLayout players;
  /**
   * Away and home players each have their own container and header, so the two sides can be filled
   * independently.
   */
  public final LinearLayout playersContainerAway;
  public final LinearLayout playersContainerHome;
  public final TextView playersHeaderAway;
  public final TextView playersHeaderHome;
  public final LinearLayout teamAwayContainer;
  public final ImageView teamAwayIcon;
  public final TextView teamAwayName;
  public final LinearLayout teamHomeContainer;
  public final ImageView teamHomeIcon;
  public final TextView teamHomeName;

  protected FragmentLiveLineupBinding(Object bindingComponent, View root) {
    // No observable fields are tracked; each field below stays null if its id is absent from the
    // root.
    super(bindingComponent, root, 0);
    contentContainer = root.findViewById(R.id.contentContainer);
    field = root.findViewById(R.id.field);
    fieldContainer = root.findViewById(R.id.fieldContainer);
    // The included no-data view is wrapped via ItemNoDataLiveBinding.bind, exposing its image and
    // text views through noData.
    noData = ItemNoDataLiveBinding.bind(root.findViewById(R.id.noData));
    noDataContainer = root.findViewById(R.id.noDataContainer);
    players = root.findViewById(R.id.players);
    playersContainerAway = root.findViewById(R.id.playersContainerAway);
    playersContainerHome = root.findViewById(R.id.playersContainerHome);
    playersHeaderAway = root.findViewById(R.id.playersHeaderAway);
    playersHeaderHome = root.findViewById(R.id.playersHeaderHome);
    teamAwayContainer = root.findViewById(R.id.teamAwayContainer);
    teamAwayIcon = root.findViewById(R.id.teamAwayIcon);
    teamAwayName = root.findViewById(R.id.teamAwayName);
    teamHomeContainer = root.findViewById(R.id.teamHomeContainer);
    teamHomeIcon = root.findViewById(R.id.teamHomeIcon);
    teamHomeName = root.findViewById(R.id.teamHomeName);
  }

  /**
   * Inflates fragment_live_lineup with no binding component, attaching to root only when
   * attachToRoot is true.
   */
  public static FragmentLiveLineupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.fragment_live_lineup, root, attachToRoot, null);
  }
}
