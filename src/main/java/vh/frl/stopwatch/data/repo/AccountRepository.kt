/*
 * Wraps the account endpoints of AccountAPI: login, password reset, sign-up, logout, deletion,
 * push-token installation, update info, profile changes and profile fetch. Every server reply is
 * first logged to analytics under a fixed event name through logApiEvent. For the calls that check
 * it, a VHCode.success reply is returned, or saved through timeSaver and localAccountRepo first,
 * and any other code becomes a RestfulAPIException carrying the server's code and message.
 * setInstallation, appUpdateInfo and getMyInfo never compare the code, so they do not throw on a
 * failed reply.
 */
package vh.frl.stopwatch.data.repo

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import vh.frl.stopwatch.exception.RestfulAPIException
import vh.frl.stopwatch.ext.logApiEvent
import vh.frl.stopwatch.ext.save
import vh.frl.stopwatch.network.api.constant.OSType
import vh.frl.stopwatch.network.api.constant.VHCode
import vh.frl.stopwatch.network.api.restful.AccountAPI
import vh.frl.stopwatch.network.api.restful.MultipartUtil
import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetResultLogin
import vh.frl.stopwatch.util.AppUpdateTool
import vh.frl.stopwatch.util.SWUserDataJSONUtil
import java.io.File
import java.util.Locale

/**
 * analytics defaults to the Firebase instance but is a constructor parameter, so another instance
 * can be passed in.
 */
class AccountRepository(val context: Context,
                        val accountApi: AccountAPI,
                        val timeSaver: TimeSaverDataSource,
                        val localAccountRepo: LocalAccountDataSource,
                        val analytics: FirebaseAnalytics = Firebase.analytics
) : AccountDataSource {

    override suspend fun login(email: String, password: String): NetResultLogin {
        val result = accountApi.login(email, password)
        analytics.logApiEvent("login", result)
        // The reply is saved before it is returned, so callers only ever get a stored login or an
        // exception.
        if (result.code == VHCode.success) {
            result.save(timeSaver, localAccountRepo)
            return result
        }

        throw RestfulAPIException(result.code, result.message)
    }

    override suspend fun requestPasswordUsingEmail(email: String): NetResult {
        // send language when request new password
        val language = Locale.getDefault().toString()

        // Locale.toString gives forms such as "en_US", or just "en" when no country is set. A
        // successful reply is returned without saving anything.
        val result = accountApi.requestPasswordUsingEmail(email, language)
        analytics.logApiEvent("requestPassword", result)
        if (result.code == VHCode.success) {
            return result
        }
        throw RestfulAPIException(result.code, result.message)
    }

    override suspend fun signUp(face: String?,
                                email: String,
                                password: String,
                                name: String,
                                goal: String,
                                targetTime: String): NetResultLogin {
        // Text fields are always sent. The face path is turned into a file part named "face" only
        // when it is non-null and non-empty, so a sign-up without a photo has five parts.
        val parts = arrayListOf<MultipartBody.Part>().also {
            it.add(MultipartBody.Part.createFormData("email", email))
            it.add(MultipartBody.Part.createFormData("password", password))
            it.add(MultipartBody.Part.createFormData("nickName", name))
            it.add(MultipartBody.Part.createFormData("goal", goal))
            it.add(MultipartBody.Part.createFormData("targetTime", targetTime))
            if (!face.isNullOrEmpty()) {
                val imageFile = File(face)
                val filePart = MultipartUtil().getMultipartBody(imageFile, "face")
                it.add(filePart)
            }
        }

        val result = accountApi.signUp(parts)
        analytics.logApiEvent("signUp", result)
        if (result.code == VHCode.success) {
            result.save(timeSaver, localAccountRepo)
            return result
        }

        throw RestfulAPIException(result.code, result.message)
    }

    /**
     * Only the server call happens here; local account data is not cleared by this method.
     */
    override suspend fun logout() {
        val result = accountApi.logout()
        analytics.logApiEvent("logout", result)
        if (result.code == VHCode.success) {
            return
        }

        throw RestfulAPIException(result.code, result.message)
    }

    override suspend fun deleteAccount(){
        val result = accountApi.deleteAccount()
        analytics.logApiEvent("deleteAccount", result)
        if (result.code == VHCode.success) {
            return
        }

        throw RestfulAPIException(result.code, result.message)
    }

    override suspend fun setInstallation() {
        withContext(Dispatchers.IO) {
            // Tasks.await blocks its thread and throws if the token task fails, which is why this
            // runs on Dispatchers.IO. With a null or empty token nothing is sent and nothing is
            // logged.
            val task = FirebaseMessaging.getInstance().getToken()
            val token = Tasks.await(task)
            if (!token.isNullOrEmpty()) {
                var pInfo: PackageInfo? = null
                try {

                    pInfo = context.packageManager.getPackageInfo(context.packageName, 0)

                } catch (cause: Exception) {
                    // let's keep pInfo null in case of error
                }
                val versionName = pInfo!!.versionName
                val deviceModel = Build.MODEL
                val osVer = Build.VERSION.RELEASE

                // The reply is only logged; its code is not checked.
                val result = accountApi.setInstallation(token, versionName, deviceModel, OSType.android, osVer, true)
                analytics.logApiEvent("setInstallation", result)
            }
        }
    }

    override suspend fun appUpdateInfo() {
        val result = accountApi.appUpdateInfo(OSType.android)
        analytics.logApiEvent("appUpdateInfo", result)
        // The update object is stored whatever code the server returned.
        AppUpdateTool.saveAppUpdate(context, result.appUpdateObject)

    }

    /**
     * Each argument is optional, and a null one adds no part. Booleans are sent as "true" or
     * "false", so with every argument null the request carries no parts at all.
     */
    override suspend fun changeUserInfo(face: String?, deleteFace: Boolean?, name: String?, goal: String?,
                                        targetTime: String?, autoDone: Boolean?, agreed: Boolean?): NetResultLogin {
        val parts = arrayListOf<MultipartBody.Part>().also {
            name?.let { nickName ->
                val namePart = MultipartBody.Part.createFormData("nickName", nickName)
                it.add(namePart)
            }
            goal?.let { goal ->
                val goalPart = MultipartBody.Part.createFormData("goal", goal)
                it.add(goalPart)
            }
            targetTime?.let { targetTimeS ->
                val targetTimePart = MultipartBody.Part.createFormData("targetTime", targetTimeS)
                it.add(targetTimePart)
            }
            autoDone?.let { autoDoneS ->
                val autoDonePart = MultipartBody.Part.createFormData("autoDone", autoDoneS.toString())
                it.add(autoDonePart)
            }
            agreed?.let { agreedS ->
                val agreedPart = MultipartBody.Part.createFormData("agreed", agreedS.toString())
                it.add(agreedPart)
            }
            // The face file hangs on deleteFace. With deleteFace true, "1" is sent and any face is
            // ignored. With false, a non-empty face is uploaded. With null, nothing is added, so
            // face = "/a.jpg" with deleteFace = null sends no image.
            deleteFace?.let { deleteFaceS ->
                // a new face is only uploaded when the face isn't being deleted
                if (deleteFaceS) {
                    val deleteFacePart = MultipartBody.Part.createFormData("deleteFace", "1")
                    it.add(deleteFacePart)
                } else {
                    if (!face.isNullOrEmpty()) {
                        val imageFile = File(face)
                        val filePart = MultipartUtil().getMultipartBody(imageFile, "face")
                        it.add(filePart)
                    }
                }
            }
        }

        val result = accountApi.changeUserInfo(parts)
        analytics.logApiEvent("changeUserInfo", result)
        // A successful reply is saved like a login, so local account data reflects the changed
        // profile.
        if (result.code == VHCode.success) {
            result.save(timeSaver, localAccountRepo)
            return result
        }

        throw RestfulAPIException(result.code, result.message)
    }

    /**
     * The code is not checked, and the reply is not saved to the account stores. Only the
     * invisibility and app-update objects are stored here, even when the reply is not a success.
     */
    override suspend fun getMyInfo(): NetResultLogin {
        val result = accountApi.getMyInfo(OSType.android)
        analytics.logApiEvent("getMyInfo", result)

        // save invisibility
        SWUserDataJSONUtil().setInvisibility(context, result.invisibilityObject)
        // save app update
        AppUpdateTool.saveAppUpdate(context, result.appUpdateObject)

        return result
    }
}
