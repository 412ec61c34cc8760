/*
 * Declares the suspending account calls against the server. Sign-up, login and fetching your own
 * info return NetResultLogin, and the password request returns NetResult. The remaining calls
 * return nothing, so their outcome does not come back through a return value.
 */
package vh.frl.stopwatch.data.repo

import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetResultLogin

interface AccountDataSource {
    suspend fun signUp(
        face: String?,
        email: String,
        password: String,
        name: String,
        goal: String,
        targetTime: String
    ): NetResultLogin

    suspend fun login(
        email: String,
        password: String
    ): NetResultLogin

    suspend fun setInstallation()

    suspend fun getMyInfo(): NetResultLogin

    suspend fun requestPasswordUsingEmail(email: String): NetResult

    suspend fun appUpdateInfo()

    /**
     * Every parameter defaults to null, so a caller names only the fields it passes.
     */
    suspend fun changeUserInfo(
        face: String? = null,
        deleteFace: Boolean? = null,
        name: String? = null,
        goal: String? = null,
        targetTime: String? = null,
        autoDone: Boolean? = null,
        agreed: Boolean? = null
    ): NetResultLogin

    suspend fun logout()

    suspend fun deleteAccount()
}
