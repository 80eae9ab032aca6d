/*
 * Shows social accounts and social posts in a recycler view, loading them in sequence. Refresh
 * requests the accounts (order 0). That result starts the posts request (order 1), whose body
 * holds the serialized filteredIds, and the adapter is filled once both results are present. Posts
 * with neither media nor text are dropped. A click opens the post's Twitter or Facebook URL with
 * ACTION_VIEW. The item width passed to the adapter depends on screen width and on a column count
 * chosen from the device type.
 */
package de.valterio.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import at.cyvovio.lib.LaolaApp;
import at.cyvovio.lib.config.model.LaolaContentParsingRequest;
import at.laola1utils.misc.LaolaUtils;
import at.laola1utils.misc.constants.LaolaUtilConstants;

import de.valterio.R;
import de.valterio.activity.MainActivity;
import de.valterio.adapter.SocialAdapter;
import de.valterio.fragment.live.RecyclerViewSwipeRefreshFragment;
import de.valterio.interfaces.SocialPostClickListener;
import de.valterio.model.social.SocialAccounts;
import de.valterio.model.social.SocialPost;
import de.valterio.provider.ParsingObjectData;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Loads social accounts and social posts and shows them in a RecyclerView.
 */
@Deprecated
public class SocialFragment extends RecyclerViewSwipeRefreshFragment implements SocialPostClickListener {

    /**
     * Inflated in onCreateView and returned by getBaseLayout. It wraps the base view inside its
     * container.
     */
    private View root = null;
    /**
     * Column count from initLayoutData: 1 on phones, 2 on 7-inch tablets and 3 on 10-inch tablets.
     * It is used only when the item width is computed.
     */
    private int spanCount;
    private SocialAccounts socialAccounts = null;
    private ArrayList<SocialPost> socialPosts = null;
    private SocialAdapter adapter = null;
    /**
     * Sent as the posts request body through Arrays.toString. For example, {"a","b"} becomes "[a,
     * b]".
     */
    private String[] filteredIds = null;

    @Override
    protected View getBaseLayout() {
        return this.root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);
        // Runs in onCreate so that spanCount is already set when onViewCreated computes the item
        // width.
        this.initLayoutData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = inflater.inflate(R.layout.fragment_social, null);
        View base = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout ll = root.findViewById(R.id.container);
        // The base view is nested inside root's container, and root, not the base view, is
        // returned as the fragment's view.
        ll.addView(base);
        // Adds 5dp of padding at the top and bottom. clipToPadding is turned off so that items
        // scroll through the padded area instead of being cut off at it.
        Objects.requireNonNull(this.getRecyclerView()).setPadding(0,this.getResources().getDimensionPixelSize(R.dimen._5dp),0,this.getResources().getDimensionPixelSize(R.dimen._5dp));
        this.getRecyclerView().setClipToPadding(false);
        return this.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Objects.requireNonNull(this.getRecyclerView()).setBackgroundResource(R.color.dfb_gray_4);

        this.adapter = new SocialAdapter(getActivityContext(), this.getItemViewWidth(), this);
        this.setAdapter(this.adapter);
        this.refresh();
    }

    @Override
    public void refresh() {
        // Only the accounts request is started here. The posts request follows from
        // parsingFinished.
        this.parseSingleParsingRequest(this.getContentParsingRequestByParsingOrder(0));
    }

    /**
     * Uses the full screen width on phones. On tablets it subtracts the landscape padding on both
     * sides and divides by spanCount. For example, a width of 1280 with padding 40 and 2 columns
     * gives (1280 - 80) / 2 = 600.
     */
    private int getItemViewWidth() {
        // get screen size
        Display display = Objects.requireNonNull(this.getActivity()).getWindowManager().getDefaultDisplay();
        // create a Point representing the size of the screen
        Point size = new Point();
        display.getSize(size);
        int screenX = size.x;

        int w = screenX;
        // recalculate item column width
        boolean isTablet = this.getActivityContext().getResources().getBoolean(R.bool.configLibIsTablet);
        if (isTablet && this.getPageLayout() != null) {
            w = (screenX - 2 * this.getPageLayout().getLandscapePaddingLeft()) / this.spanCount;
        }

        return w;
    }

    private void initLayoutData() {
        LaolaUtilConstants.DEVICE_TYPES deviceType = LaolaUtils.getDeviceType(getActivityContext());
        switch (deviceType) {
        case PHONE:
            this.spanCount = 1;
            break;
        case TABLET_7:
            this.spanCount = 2;
            break;
        case TABLET_10:
            this.spanCount = 3;
            break;
        }
    }

    @Override
    public void parsingFinished(String url, int parsingOrder) {
        // On a repeated refresh the posts from the previous load are still set. The adapter is
        // therefore updated right after the accounts arrive, with the old posts, and again once
        // the new posts arrive.
        if (parsingOrder == 0) {
            // social accounts first, then the social posts
            this.socialAccounts = ParsingObjectData.getInstance().getSocialAccounts();
            ((MainActivity)this.getActivityContext()).invalidateOptionsMenu();
            this.parseSocialPosts();
        } else if (parsingOrder == 1) {
            this.socialPosts = ParsingObjectData.getInstance().getSocialPosts();
            this.filterEmtptyPosts();
        }

        if (this.socialAccounts != null && this.socialPosts != null) {
            this.hideProgress();
            this.adapter.setData(this.socialAccounts, this.socialPosts);
        }
    }

    /*
     * Leere SocialPosts (ohne Medien und ohne Text) herausfiltern.
     */
    private void filterEmtptyPosts() {
        ArrayList<SocialPost> list = new ArrayList<SocialPost>();
        if (this.socialPosts != null) {
            for (SocialPost post : this.socialPosts) {
                // A post is kept if it has media or non-empty text. A post with no media and text
                // "" is dropped.
                if (post.getMedia() != null || (post.getText() != null && post.getText().length() >= 1)) {
                    list.add(post);
                }
            }

            this.socialPosts = list;
        }
    }

    private void parseSocialPosts() {
        String filter = Arrays.toString(this.filteredIds);
        LaolaContentParsingRequest r = this.getContentParsingRequestByParsingOrder(1);
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // The request is sent with a JSON content type, and filteredIds serialized as text is its
        // body.
        r.setHeaders(headers);
        r.setRequestBody("application/json; charset=utf-8", filter);
        ((LaolaApp) getActivityContext().getApplicationContext()).getParsingPreprocessor().parseSingleContentParsingRequest(r, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSocialItemClick(SocialPost item) {
        String url = this.createSocialMediaUrl(item);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Twitter URLs are built from the account name and the post id. A Facebook id such as
     * "123_456" gives facebook.com/123/posts/456. An id without an underscore, or with an empty
     * part before it, falls back to the Facebook home page. Any other type returns "".
     */
    private String createSocialMediaUrl(SocialPost item) {
        String url = "";
        if (item.getType().equals("twitter")) {
            url = "https://twitter.com/" + this.adapter.getAccount(item).getName() + "/status/" + item.getId();
        } else if (item.getType().equals("facebook")) {
            String[] token = item.getId().split("_");
            url = "https://www.facebook.com/";
            if (token.length > 1) {
                String pageAccountId = token[0];
                if (pageAccountId != null && !pageAccountId.isEmpty()) {
                    url = "https://www.facebook.com/" + token[0] + "/posts/" + token[1];
                }
            }
        }
        return url;
    }
}
