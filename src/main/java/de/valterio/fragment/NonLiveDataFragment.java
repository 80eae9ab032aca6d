/*
 * Base for fragments without live data: each refresh rebuilds the URLs of the content parsing
 * requests with NonLiveUrlBuilder, then runs the base refresh, and parsing results are ignored.
 */
package de.valterio.fragment;

import android.os.Bundle;
import android.view.View;

import de.valterio.utils.NonLiveUrlBuilder;

public class NonLiveDataFragment extends BaseFragment {

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void parsingFinished(String url, int parsingOrder) {
  }

  @Override
  public void refresh() {
    NonLiveUrlBuilder.buildUrls(getActivityContext(), getContentParsingRequests());
    super.refresh();
  }
}
