package de.valterio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import de.valterio.activity.ContentActivity;
import de.valterio.activity.TippspielActivity;
import de.valterio.activity.VideoPlayerActivity;
import de.valterio.model.live.LiveItem;
import de.valterio.model.media.GalleryImage;
import de.valterio.model.media.GalleryItem;
import de.valterio.model.media.NewsItem;
import de.valterio.model.media.VideoItem;
import de.valterio.model.statistic.StatisticItem;

/**
 * Starts the app's screens. Content screens open in a ContentActivity, which builds the fragment of
 * the "contentKey" extra with all extras as its arguments.
 */
public class ActivityHelper {

    /** Request code of the login screen; MainActivity expects it together with result code 1. */
    private static final int REQUEST_LOGIN = 1;

    private static Intent contentIntent(Context context, String contentKey) {
        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra("contentKey", contentKey);
        return intent;
    }

    public static void startNewsDetailsActivity(Activity activity, NewsItem news) {
        Intent intent = contentIntent(activity, "newsDetails");
        intent.putExtra("newsTitle", news.getTitle());
        intent.putExtra("newsLink", news.getLink());
        intent.putExtra("newsText", news.getFullText());
        intent.putExtra("copyright", news.getCopyright());
        intent.putExtra("newsTeaser", news.getTeaserSmall());
        if (news.getDate() != null) {
            intent.putExtra("newsDate", news.getDate().toString("dd.MM.yyyy, HH:mm"));
        }
        activity.startActivity(intent);
    }

    public static void startVideoPlayerActivity(Activity activity, VideoItem video) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("embedCode", video.getEmbedCode());
        activity.startActivity(intent);
    }

    public static void startGalleryDetailsActivity(Activity activity, GalleryItem gallery) {
        ArrayList<String> images = new ArrayList<>();
        ArrayList<String> copyrights = new ArrayList<>();
        if (gallery.getGalleryImages() != null) {
            for (GalleryImage image : gallery.getGalleryImages()) {
                images.add(image.imageUrl);
                copyrights.add(image.copyright);
            }
        }
        Intent intent = contentIntent(activity, "galleryDetails");
        intent.putExtra("title", gallery.getTitle());
        intent.putStringArrayListExtra("galleryImages", images);
        intent.putStringArrayListExtra("galleryImagesCopyrights", copyrights);
        activity.startActivity(intent);
    }

    /**
     * The live item's type is the content key of its page.
     */
    public static void startLiveActivity(Context context, LiveItem item) {
        if (item == null || item.getType() == null) return;
        context.startActivity(contentIntent(context, item.getType()));
    }

    /**
     * "competitionType" carries the competition id (read with getInt).
     */
    public static void startStatsActivity(Context context, StatisticItem item) {
        if (item == null || item.getId() == null) return;
        Intent intent = contentIntent(context, "statisticsOverview");
        intent.putExtra("competitionType", item.getId().intValue());
        // ScheduleFragment adds "@@@match@@@" to it for the match details
        intent.putExtra("analyticsReplacements", new Bundle());
        context.startActivity(intent);
    }

    /**
     * Opens the login screen for result; LoginFragment answers with result code 1.
     */
    public static void startUserLogin(Activity activity) {
        activity.startActivityForResult(contentIntent(activity, "login"), REQUEST_LOGIN);
    }

    /**
     * The prediction game needs a logged-in user; otherwise the login screen is opened instead.
     */
    public static void startTippspielActivity(Context context, String id, String text, String standingUrl) {
        if (!Settings.INSTANCE.isUserLoggedIn()) {
            if (context instanceof Activity) startUserLogin((Activity) context);
            return;
        }
        Bundle analyticsReplacements = new Bundle();
        analyticsReplacements.putString("@@@league@@@", text);
        Intent intent = new Intent(context, TippspielActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", text);
        intent.putExtra("standingUrl", standingUrl);
        intent.putExtra("analyticsReplacements", analyticsReplacements);
        context.startActivity(intent);
    }
}
