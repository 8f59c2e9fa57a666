/*
 * Wraps one InMobi interstitial: initInterstital builds it for the fixed placement and starts
 * loading, showInterstital shows it only once it is ready, and destroy drops it so later show
 * calls do nothing.
 */
package com.landalin.advert;

import android.app.Activity;

import com.inmobi.ads.InMobiInterstitial;

/**
 * InMobi interstitial of a screen: loaded by initInterstital, shown when the screen is left.
 */
public class InMobiAdsSDK {
    static final long PLACEMENT_ID = 1000000000000L;

    Activity activity;
    InMobiInterstitial interstitial;

    public InMobiAdsSDK(Activity activity) {
        this.activity = activity;
    }

    public void initInterstital(Activity activity) {
        interstitial = new InMobiInterstitial(activity, PLACEMENT_ID);
        interstitial.load();
    }

    public void showInterstital() {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        }
    }

    public void destroy() {
        interstitial = null;
    }
}
