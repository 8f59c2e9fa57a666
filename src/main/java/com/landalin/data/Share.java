package com.landalin.data;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends a text to the VK or Twitter app; where that app is missing, the system chooser offers the
 * text to any app that takes it.
 */
public class Share {

    public static void postToVkontakte(Activity activity, String text) {
        post(activity, text, "com.vkontakte.android");
    }

    public static void postToTwitter(Activity activity, String text) {
        post(activity, text, "com.twitter.android");
    }

    private static void post(Activity activity, String text, String appPackage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(appPackage);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null);
        }
        activity.startActivity(intent);
    }
}
