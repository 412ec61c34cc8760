// Stand-in for the AdMob SDK (play-services-ads), not served by any registry here and fetching ads from
// Google's ad servers, a host these machines lack. Banner events; AdView calls them on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
