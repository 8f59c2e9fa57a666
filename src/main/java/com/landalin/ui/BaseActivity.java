/*
 * Base of the app's screens: the shared preferences, the saved night mode, the billing check of
 * the no-ads purchase and the interstitial shown when a screen is left.
 */
package com.landalin.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.landalin.data.Constants;
import com.landalin.utils.Advert;

public class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    public SharedPreferences prefs;
    public BillingProcessor bp;
    /**
     * True once the no-ads product is bought; then no banner or interstitial is shown.
     */
    public boolean noAds;
    public Advert interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = getSharedPreferences(Constants.SHARED_PREFS_NAME, MODE_PRIVATE);
        // ночная тема применяется до того, как экран будет построен
        AppCompatDelegate.setDefaultNightMode(prefs.getBoolean("dark_theme_key", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);

        bp = new BillingProcessor(this, Constants.LICENSE_KEY, this);
        noAds = bp.isPurchased(Constants.SKU_NOADS);
        interstitial = new Advert(this);
        if (!noAds) {
            interstitial.initAdmobAds();
        }
    }

    public void showInterstitial() {
        if (!noAds) {
            interstitial.showInterstitial();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        noAds = bp.isPurchased(Constants.SKU_NOADS);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        noAds = bp.isPurchased(Constants.SKU_NOADS);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
        noAds = bp.isPurchased(Constants.SKU_NOADS);
    }
}
