package com.landalin.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.landalin.pozitiv.R;

/**
 * AdMob interstitial of a screen: loaded by initAdmobAds, shown when the screen is left.
 */
public class Advert {
    Activity activity;
    InterstitialAd interstitialAd;

    public Advert(Activity activity) {
        this.activity = activity;
    }

    public void initAdmobAds() {
        MobileAds.initialize(activity, activity.getString(R.string.admob_app_id));
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Показывает межстраничную рекламу, если она загружена
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
