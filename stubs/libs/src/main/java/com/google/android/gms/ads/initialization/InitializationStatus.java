// Stand-in for the AdMob SDK (play-services-ads), not served by any registry here and fetching ads from
// Google's ad servers, a host these machines lack. The state MobileAds.initialize reports (nothing to
// report here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
