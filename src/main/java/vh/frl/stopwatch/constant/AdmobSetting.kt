/*
 * Keeps ad unit identifiers behind getter functions and turns ad request error codes into readable
 * labels.
 */
package vh.frl.stopwatch.constant

import com.google.android.gms.ads.AdRequest

object AdmobSetting {
    const val isProduction = true

    /**
     * The identifiers are private, so callers can reach them only through the getters below.
     */
    private const val ID_NATIVE = "ADMOB_NATIVE_ID"

    private const val ID_BANNER = "ADMOB_BANNER_UNIT_ID"

    private const val ID_CPC = "ADMOB_FULLSCREEN_UNIT_ID"

    private const val ID_REWARDED_INTERSTITIAL = "ADMOB_REWARDED_INTERSTITIAL_UNIT_ID"

    fun getIdBanner(): String = ID_BANNER

    fun getIdNative(): String = ID_NATIVE

    fun getIdFullScreen(): String = ID_CPC

    fun getIdRewardedInterstitial(): String = ID_REWARDED_INTERSTITIAL

    /**
     * Only the four listed AdRequest codes get a label, and any other value yields an empty
     * string.
     */
    fun getErrorReason(errorCode: Int): String =
            when (errorCode) {
                AdRequest.ERROR_CODE_INTERNAL_ERROR -> "Internal error"
                AdRequest.ERROR_CODE_INVALID_REQUEST -> "Invalid request"
                AdRequest.ERROR_CODE_NETWORK_ERROR -> "Network Error"
                AdRequest.ERROR_CODE_NO_FILL -> "No fill"
                else -> ""
            }
}
