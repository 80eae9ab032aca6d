/*
 * Abstract base that reads the content page's sub-content keys before the base view is created and
 * exposes them to subclasses. A boolean resource decides whether the tablet or the phone key set
 * is used. It builds no child fragments itself, and the key list stays null when there is no
 * content page.
 */
package at.cyvovio.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.cyvovio.lib.R;

import java.util.List;

public abstract class LaolaMultipleContentBaseFragment extends LaolaBaseFragment {

    private List<String> mSubContentKeys = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initFragmentDetails();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initFragmentDetails() {
        super.initFragmentDetails();
        if (getContentPage() != null) {
            mSubContentKeys = getContentPage().getSubContentKeys(getResources().getBoolean(R.bool.configLibIsTablet));
        }
    }

    public List<String> getSubContentKeys() {
        return mSubContentKeys;
    }
}
