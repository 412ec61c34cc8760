// Stand-in for the AdMob SDK (play-services-ads), not served by any registry here and fetching ads from
// Google's ad servers, a host these machines lack. Load result of a full-screen ad, called on the main
// looper.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
