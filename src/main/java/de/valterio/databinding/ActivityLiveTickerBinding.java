/*
 * Holds direct references to the live ticker views, each looked up once by id on the root view
 * when the binding is built. Callers can then reach the app bar, tabs, pager, timer and progress
 * circle without repeated lookups, while the subclass adds the binding behaviour.
 */
package de.valterio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import de.valterio.R;
import de.valterio.ui.view.TimerView;

public abstract class ActivityLiveTickerBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;
  public final LinearLayout gameContainer;
  public final ProgressBar progressCircle;
  public final TabLayout tabLayout;
  public final TimerView timer;
  public final Toolbar toolbar;
  public final ViewPager viewPager;

  protected ActivityLiveTickerBinding(Object bindingComponent, View root) {
    // Passing 0 as the local field count means no observable fields are tracked, and any id
    // missing from the root leaves its field null, because findViewById returns null.
    super(bindingComponent, root, 0);
    appBarLayout = root.findViewById(R.id.appBarLayout);
    gameContainer = root.findViewById(R.id.gameContainer);
    progressCircle = root.findViewById(R.id.progressCircle);
    tabLayout = root.findViewById(R.id.tabLayout);
    timer = root.findViewById(R.id.timer);
    toolbar = root.findViewById(R.id.toolbar);
    viewPager = root.findViewById(R.id.viewPager);
  }
}
