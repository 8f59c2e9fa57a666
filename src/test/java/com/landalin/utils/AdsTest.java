/*
 * Tests QuoteActivity's interstitial ad on leaving through the home button. Without a purchase,
 * the loaded ad is shown, no longer reports loaded, and the activity finishes. With noAds set, the
 * ad stays loaded and unused.
 */
package com.landalin.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.landalin.ui.QuoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Реклама и покупка «без рекламы»
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void leavingQuotesShowsTheInterstitialUnlessPaid() {
        QuoteActivity unpaid = Robolectric.buildActivity(QuoteActivity.class).setup().get();
        assertFalse(unpaid.noAds);
        // setup() is expected to have loaded the ad already.
        assertTrue(unpaid.interstitial.interstitialAd.isLoaded());
        shadowOf(unpaid).clickMenuItem(android.R.id.home);
        assertFalse(unpaid.interstitial.interstitialAd.isLoaded());
        assertTrue(unpaid.isFinishing());

        QuoteActivity paid = Robolectric.buildActivity(QuoteActivity.class).setup().get();
        // noAds is set directly after setup, in place of a completed purchase.
        paid.noAds = true;
        shadowOf(paid).clickMenuItem(android.R.id.home);
        assertTrue(paid.interstitial.interstitialAd.isLoaded());
    }
}
