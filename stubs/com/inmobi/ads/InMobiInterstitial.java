/*
 * Stand-in for the InMobi interstitial of the InMobi SDK (not served here): nothing is fetched;
 * the ad is ready once loaded, and showing it uses it up.
 */
package com.inmobi.ads;

import android.content.Context;

public class InMobiInterstitial {

    private boolean ready;

    public InMobiInterstitial(Context context, long placementId) {
    }

    public void load() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
    }
}
