/*
 * Pages a list of fragments, taking each page's title from the fragment's getName. setFragments
 * copies the given list without its null entries and redraws. Because getItemPosition always
 * reports POSITION_NONE, every notifyDataSetChanged makes the pager rebuild its pages. refreshAt
 * reloads one page by index.
 */
package de.valterio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import at.cyvovio.lib.fragments.LaolaBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayerPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private Context ctx;
    private ArrayList<LaolaBaseFragment> fragments = null;

    public PlayerPagerFragmentAdapter(Context ctx, FragmentManager fm) {
        super(fm);

        this.ctx = ctx;
    }

    /**
     * An index past the end, or no list yet, only logs an error; a negative position reaches get
     * and throws.
     */
    public void refreshAt(int position) {
        if (fragments != null && fragments.size() > position) {
            LaolaBaseFragment fragment = fragments.get(position);
            fragment.refresh();
        } else {
            Log.e(getClass().getName(), "Could not refresh: Fragment not found!");
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        if (fragments != null && position < fragments.size()) {
            fragment = fragments.get(position);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";

        if (fragments != null && position < fragments.size()) {
            if (fragments.get(position) != null) {
                title = fragments.get(position).getName();
            }
        }

        return title;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    public List<LaolaBaseFragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<LaolaBaseFragment> fragments) {
        // A new list is built, so later changes to the caller's list do not reach the pages, and a
        // null argument leaves an empty list rather than null.
        this.fragments = new ArrayList<>();

        if (fragments != null) {
            for (LaolaBaseFragment fragment : fragments) {
                if (fragment != null) {
                    this.fragments.add(fragment);
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only fragments whose position lies past the current count are removed from their
        // manager; pages still in the list stay attached and skip the superclass's teardown.
        if (position >= getCount()) {
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so each data change
        // recreates all of them.
        return POSITION_NONE;
    }
}
