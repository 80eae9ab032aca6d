package at.cyvovio.lib.config.utils;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.R;
import at.cyvovio.lib.config.consts.LaolaConfigConsts;
import at.cyvovio.lib.config.model.LaolaContentPage;
import at.cyvovio.lib.config.provider.LaolaSystemConfigData;
import at.cyvovio.lib.fragments.LaolaBaseFragment;
import at.cyvovio.lib.interfaces.ILaolaRefreshCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: cyvovio
 */

public class LaolaFragmentBuilder implements LaolaConfigConsts.EXTRAS_KEYS
{

    //TODO check title always uppercase
    public static LaolaBaseFragment buildFragment(Context context, String contentKey, Bundle extras){
        LaolaContentPage contentPage = LaolaSystemConfigData.getInstance().getContentPageByContentKey(contentKey);
        return buildFragment(context, contentPage, contentKey, extras);
    }

    public static LaolaBaseFragment buildFragment(Context context, LaolaContentPage contentPage, String contentKey){
        return buildFragment(context, contentPage, contentKey, null);
    }

    public static LaolaBaseFragment buildFragment(Context context, LaolaContentPage contentPage, String contentKey, Bundle extras){
        LaolaBaseFragment fragment = null;
        if(contentPage != null) {
            try {
                // The fragment class depends on the tablet flag. A class that is not a
                // LaolaBaseFragment throws ClassCastException, which is not caught below.
                fragment = (LaolaBaseFragment) Class.forName(contentPage.getFragmentClass(context.getResources().getBoolean(R.bool.configLibIsTablet))).newInstance();
                String contentTitle = "";
                if(contentPage.getContentTitle() != null){
                    // The title is first treated as a string resource name. getIdentifier returns
                    // 0 when no such resource exists.
                    int titleId = context.getResources().getIdentifier(contentPage.getContentTitle(), "string", context.getPackageName());
                    if(titleId == 0){
                        //if no valid title can be found, set the default value
                        contentTitle = contentPage.getContentTitle().toUpperCase();
                    }else{
                        contentTitle = context.getResources().getString(titleId);
                    }
                }
                Bundle finalExtras;
                if(extras != null){
                    //create new bundle here, because we don't want to manipulate the
                    //provided extras otherwise there may occur some weird side effects
                    //think, because Bundle is a Map, equal keys could be set...
                    finalExtras = new Bundle(extras);
                }else{
                    //extras are null, so create a new bundle
                    finalExtras = new Bundle();
                }
                //TODO: replace EXTRA_KEYS with own key from the providing class
                finalExtras.putString("contentKey", contentKey);

                if (fragment != null) {
                    //TODO: REMOVE hardcoded values (maybe for name...)
                    fragment.setName(contentTitle);
                    fragment.setArguments(finalExtras);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null when the content page is null or reflection failed.
        return fragment;
    }

    /**
     * Given a list of content keys, this method will return a list of fragments. The phone or tablet fragment class of each content page is instantiated, depending on the device
     */
    public static ArrayList<LaolaBaseFragment> createFragmentsFromContentKeys(Context context, List<String> contentKeys) {
        return createFragmentsFromContentKeys(context, contentKeys, null);
    }

    public static ArrayList<LaolaBaseFragment> createFragmentsFromContentKeys(Context context, List<String> contentKeys, Bundle dynamicExtras){
        return createFragmentsFromContentKeys(context, contentKeys, dynamicExtras, null);
    }

        /**
         * Given a list of content keys, this method will return a list of fragments. The phone or tablet fragment class of each content page is instantiated, depending on the device
         * @param dynamicExtras extras that will be passed to the fragment
         * @param refreshCallback A callback that can be used to notify a parent about data being refreshed
         * @return The fragments created from the content keys. If no data for a content key is present in the config or the fragment could not be created, the list contains null for it
         */
    public static ArrayList<LaolaBaseFragment> createFragmentsFromContentKeys(Context context, List<String> contentKeys, Bundle dynamicExtras, ILaolaRefreshCallback refreshCallback){
        // The list has one entry per key, in order, with null for keys that yield no fragment, so
        // positions match contentKeys. Null or empty keys give an empty list.
        ArrayList<LaolaBaseFragment> fragments = new ArrayList<LaolaBaseFragment>();

        if(contentKeys != null && contentKeys.size() > 0) {
            for(String contentKey: contentKeys) {
                //build the contents; if there´s no data in config for given contentkey, null will be returned
                LaolaBaseFragment fragment = LaolaFragmentBuilder.buildFragment(context, LaolaSystemConfigData.getInstance().getContentPageByContentKey(contentKey), contentKey ,dynamicExtras);
                if(refreshCallback != null && fragment != null) {
                    fragment.setRefreshCallbackListener(refreshCallback);
                }
                fragments.add(fragment);
            }
        }
        return fragments;
    }

}
