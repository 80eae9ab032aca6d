/*
 * Hosts pages in a view pager from the library base class and logs an analytics view for whichever
 * page is shown. The first page is logged when the view is created, since no page-selected event
 * arrives for it; later pages are logged on each selection.
 */
package de.valterio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import at.cyvovio.lib.fragments.LaolaViewPagerFragment;

import de.valterio.R;
import de.valterio.interfaces.Analytics;

public class TeamViewPagerFragment extends LaolaViewPagerFragment {
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_team_view_pager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logView(0);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        logView(position);
    }

    private void logView(int position) {
        // Only page fragments that implement Analytics are logged; any other page type is skipped.
        Fragment f = getFragmentPagerAdapter().getItem(position);
        if (f instanceof Analytics)
            ((Analytics) f).analyticsLogView();
    }
}
