package at.cyvovio.lib.adapters;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import at.cyvovio.lib.fragments.LaolaBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a caller-supplied list of LaolaBaseFragment pages; with no list set it
 * reports zero pages.
 */
public class LaolaFragmentPagerAdapter extends FragmentStatePagerAdapter {

  private ArrayList<LaolaBaseFragment> fragments = null;

  private Context ctx;

  public LaolaFragmentPagerAdapter(Context ctx, FragmentManager fm) {
    super(fm);

    this.ctx = ctx;
  }

  /**
   * Refresh fragment at the given position
   */
  public void refreshAt(int position) {
    // A position past the end only logs an error; it does not throw.
    if (fragments != null && fragments.size() > position) {
      fragments.get(position).refresh();
    } else {
      Log.e(getClass().getName(), "Could not refresh: Fragment not found!");
    }
  }

  @Override
  public Fragment getItem(int position) {
    // Out-of-range positions return null instead of throwing.
    if (fragments != null && position < fragments.size()) {
      return fragments.get(position);
    } else {
      return null;
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (fragments == null || position >= fragments.size() || fragments.get(position) == null) {
      return "";
    } else {
      return fragments.get(position).getName();
    }
  }

  @Override
  public int getCount() {
    if (fragments == null) {
      return 0;
    } else {
      return fragments.size();
    }
  }

  /**
   * Returns the internal list itself, and null before setFragments has been called.
   */
  public List<LaolaBaseFragment> getFragments() {
    return fragments;
  }

  public void setFragments(ArrayList<LaolaBaseFragment> fragments) {
    // Copies into a new list and drops null entries, so a null argument leaves an empty pager.
    this.fragments = new ArrayList<LaolaBaseFragment>();
    if (fragments != null) {
      for (LaolaBaseFragment f : fragments) {
        if (f != null) {
          this.fragments.add(f);
        }
      }
    }
    notifyDataSetChanged();
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Only pages beyond the current count, or no longer the list's page at their position, are
    // removed, through the superclass so that it also forgets them. Pages still in place stay
    // attached to the fragment manager.
    if (position >= getCount() || fragments.get(position) != object) {
        super.destroyItem(container, position, object);
    }
  }
  
  /**
   * Always reports items as changed so the pager recreates them on {@link #notifyDataSetChanged()}
   */
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  };
}
