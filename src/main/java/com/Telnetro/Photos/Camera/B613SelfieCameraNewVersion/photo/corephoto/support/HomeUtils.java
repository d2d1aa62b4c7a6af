/*
 * Each link is built from the calling activity and started as an intent. Store links go through
 * openMarket, which tries the market scheme first and falls back to the Play web page. Feedback
 * and sharing go through a chooser, and Instagram opens a web page for the tag.
 */
package com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.photo.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.Telnetro.Photos.Camera.B613SelfieCameraNewVersion.R;

/** The home screens' outward links: rating the app, feedback by mail, sharing it, more apps, Instagram. */
public class HomeUtils {

    /**
     * The web base shared by the fallback links and the shared text.
     */
    private static final String PLAY_WEB = "http://play.google.com/store/apps/";

    public static void goRate(Activity activity) {
        String id = activity.getPackageName();
        openMarket(activity, "market://details?id=" + id, PLAY_WEB + "details?id=" + id);
    }

    public static void goMoreApps(Activity activity) {
        String publisher = activity.getString(R.string.see_more_app);
        // The publisher name comes from a string resource and is used both as the search term and
        // as the developer page id.
        openMarket(activity, "market://search?q=pub:" + publisher, PLAY_WEB + "developer?id=" + publisher);
    }

    public static void goFeedback(Activity activity) {
        // SENDTO with a mailto Uri limits the handlers to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, "Send feedback"));
    }

    public static void goShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + ": "
                + PLAY_WEB + "details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** The page of the app's tag on Instagram. */
    public static void goInstagram(Activity activity) {
        // The tag's '#' is removed so that it can stand as a URL path segment.
        String tag = activity.getString(R.string.instagram_tag).replace("#", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/explore/tags/" + tag + "/")));
    }

    private static void openMarket(Activity activity, String market, String web) {
        try {
            // ActivityNotFoundException means no app handles the market scheme, so the web address
            // is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }
}
