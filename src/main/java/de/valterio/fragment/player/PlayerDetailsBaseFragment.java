/*
 * Shared base for the player detail pages. On creation it reads the fragment arguments; if they
 * hold a "url", it shows progress and starts parsing that player profile through the
 * "teamPlayerProfile" parsing config. Subclasses read the same arguments through extras and
 * receive the result in parsingFinished.
 */
package de.valterio.fragment.player;

import android.os.Bundle;

import at.cyvovio.lib.config.model.LaolaContentParsingInfo;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;

import de.valterio.fragment.NonLiveDataFragment;
import de.valterio.utils.NonLiveUrlBuilder;

public class PlayerDetailsBaseFragment extends NonLiveDataFragment {

    /** extras from fragment arguments */
    Bundle extras = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getArguments();
        if(extras != null){
            String url = extras.getString("url");
            if(url != null){
                url = url.replaceAll("http://", "https://");

                showProgress();

                // start parsing playerprofile
                 LaolaContentParsingInfo parsingInfo = LaolaSystemConfigData.getInstance().getParsingInfosForItemKey("teamPlayerProfile");
                 if(parsingInfo != null){
                     parsingInfo.setUrl(NonLiveUrlBuilder.getUrlWithSecurityParams(url));
                     parseSingleParsingInfo(parsingInfo, null);
                 }

            }
        }
    }
}
