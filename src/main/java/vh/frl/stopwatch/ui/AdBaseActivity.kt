package vh.frl.stopwatch.ui

import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.constant.AdmobSetting
import vh.frl.stopwatch.ui.study.StatisticsEditFragment
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.widget.ToastVH

/**
 * Subclasses supply mainBodyView, which hosts the banner, and changeFragment, which runs after a
 * reward is earned. initAd loads the banner and interstitial; the rewarded ad loads only through
 * loadRewardedInterstitialAd.
 */
abstract class AdBaseActivity : AuthBaseActivity() {

    val TAG = "AdBaseActivity"

    var adView: AdView? = null
    var interstitial: InterstitialAd? = null

    var rewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * Set by displayInterstitial and read when the interstitial is dismissed or fails to show, so a
     * requested finish happens on both paths.
     */
    var isAppFinishing = false

    abstract val mainBodyView : LinearLayout?

    fun loadNativeAd() {
    }

    /**
     * MobileAds.initialize reports back asynchronously, and both loads are issued right away
     * without waiting for its callback.
     */
    fun initAd() {
        Mylog.e(TAG, "initAd()")
        MobileAds.initialize(this) { initializationStatus ->
            Mylog.e(TAG,"MobileAds.initialize: $initializationStatus")
        }
        loadFullSizeAds()
        loadBannerAdmob()
    }

    /**
     * Has no effect until loadBannerAdmob has created adView.
     */
    fun enableBannerAd(enable: Boolean) {
        adView?.visibility = if(enable) View.VISIBLE else View.GONE
    }

    /**
     * Each call builds a new AdView and appends it to mainBodyView. If mainBodyView is null, the
     * request still goes out but the banner is never attached.
     */
    private fun loadBannerAdmob() {
        adView = AdView(this)
        adView?.adSize = AdSize.BANNER
        adView?.adUnitId = AdmobSetting.getIdBanner()
        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.
       mainBodyView?.addView(adView)

        adView?.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Mylog.e(TAG, "BANNER.-onAdClosed")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                Mylog.e(TAG, "BANNER.-onAdFailedToLoad: $adError")
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Mylog.e(TAG, "BANNER.-onAdOpened")
            }

            override fun onAdLoaded() {
                Mylog.e(TAG, "BANNER.-onAdLoaded")
                // Code to be executed when an ad finishes loading.

            }

            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Mylog.e(TAG, "BANNER.-onAdClicked")
            }

            override fun onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                Mylog.e(TAG, "BANNER.-onAdImpression")
            }
        }
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
    }


    private fun loadFullSizeAds() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            AdmobSetting.getIdFullScreen(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    Mylog.i(TAG, "InterstitialAd.onAdLoaded")
                    // Held only between load and show, so displayInterstitial can tell whether an
                    // ad is ready.
                    this@AdBaseActivity.interstitial = interstitialAd
                    interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Mylog.d(TAG, "InterstitialAd.The ad was dismissed.")
                            // Finishes when displayInterstitial was called with destroy = true.
                            if (isAppFinishing) finish()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                            // Called when fullscreen content failed to show.
                            Mylog.d(TAG, "InterstitialAd.The ad failed to show.")
                            val errMsg = String.format(
                                "InterstitialAd.onAdFailedToLoad: ${adError?.message}"
                            )
                            Mylog.e(TAG, errMsg)
                            if(Mylog.DEBUG) ToastVH.showToastMessage(this@AdBaseActivity, errMsg)
                            // Finishes only when displayInterstitial was called with destroy =
                            // true.
                            if (isAppFinishing) finish()
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            this@AdBaseActivity.interstitial = null
                            Mylog.d(TAG, "InterstitialAd.The ad was shown.")
                        }
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error
                    Mylog.e(
                        TAG,
                        "InterstitialAd." + adError.message + ", code: " + adError.code
                    )
                    // With no ad, displayInterstitial takes its else branch and finishes directly
                    // when asked.
                    this@AdBaseActivity.interstitial = null
                }
            }
        )
    }

    open fun loadRewardedInterstitialAd() {

        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(this, AdmobSetting.getIdRewardedInterstitial(),adRequest, object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
            (application as StudyMateApplication).videoAdAvailable = true
                Mylog.e(TAG, "RewardedInterstitialAd.onAdLoaded")
                // This reference is replaced only by the next successful load. It is not cleared
                // after a show.
                rewardedInterstitialAd = ad
                rewardedInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        (application as StudyMateApplication).videoAdAvailable = false
                        Mylog.i(TAG, "RewardedInterstitialAd.onAdFailedToShowFullScreenContent")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Firebase.analytics.logEvent("shown_video_ad", null)
                        Mylog.i(TAG, "RewardedInterstitialAd.onAdShowedFullScreenContent")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        (application as StudyMateApplication).videoAdAvailable = false
                        // 로드를 다시한다.
                        loadRewardedInterstitialAd()
                        Mylog.i(TAG, "RewardedInterstitialAd.onAdDismissedFullScreenContent")
                    }
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // The toast appears only when Mylog.DEBUG is set. The log line always runs.
                if(Mylog.DEBUG) ToastVH.showToastMessage(this@AdBaseActivity, adError.message)
                Mylog.e(TAG, "RewardedInterstitialAd.onAdFailedToLoad: ${adError.message}")
            }
        })
    }

    abstract fun changeFragment(fragment: BaseFragment?)

    /**
     * Does nothing when no rewarded ad has loaded. On reward, the event is logged before switching
     * to StatisticsEditFragment.
     */
    open fun showRewardedInterstitialAd() {
        rewardedInterstitialAd?.let { ad ->
            ad.show(this, OnUserEarnedRewardListener { rewardItem ->
                // Handle the reward.
                Firebase.analytics.logEvent("rewarded_video_ad", null)
                Mylog.i(TAG, "RewardedInterstitialAd.onUserEarnedReward")
                changeFragment(StatisticsEditFragment())
            })
        }
    }



    /**
     * With destroy = true and no loaded interstitial, the activity finishes immediately.
     */
    fun displayInterstitial(destroy: Boolean) {
        isAppFinishing = destroy
        if (interstitial != null) {
            interstitial!!.show(this)
        } else {
            if (destroy) finish()
        }
    }


}
