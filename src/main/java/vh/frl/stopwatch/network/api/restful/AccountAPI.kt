/*
 * Declares the account endpoints as suspend Retrofit calls, each path relative to the client's
 * base URL. Form-encoded methods send their @Field values as a URL-encoded body, and Retrofit
 * leaves out any field whose value is null. The multipart methods take ready-built parts, such as
 * those from MultipartUtil.getMultipartBody.
 */
package vh.frl.stopwatch.network.api.restful

import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import vh.frl.stopwatch.network.api.result.NetAppUpdate
import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetResultLogin

interface AccountAPI {

    /**
     * isNewDeviceToken is always sent, as the text true or false. Each nullable string is dropped
     * from the form when it is null.
     */
    @FormUrlEncoded
    @POST("setInstallation")
    suspend fun setInstallation(@Field("deviceToken") deviceToken: String?,
                        @Field("appVersion") appVersion: String?,
                        @Field("deviceModel") deviceModel: String?,
                        @Field("os") os: String?,
                        @Field("osVersion") osVersion: String?,
                        @Field("isNewDeviceToken") isNewDeviceToken: Boolean): NetResult

    @FormUrlEncoded
    @POST("appUpdateInfo")
    suspend fun appUpdateInfo(@Field("os") os: String?): NetAppUpdate

    /**
     * Neither logout nor deleteAccount sends any body or parameter.
     */
    @POST("logout")
    suspend fun logout(): NetResult

    @POST("deleteAccount")
    suspend fun deleteAccount(): NetResult

    @FormUrlEncoded
    @POST("requestPasswordUsingEmail")
    suspend fun requestPasswordUsingEmail(@Field("email") email: String?,
                                          @Field("locale") locale: String?): NetResult

    @FormUrlEncoded
    @POST("login")
    suspend fun login(@Field("email") email: String?,
                      @Field("password") password: String?): NetResultLogin

    @FormUrlEncoded
    @POST("requestPasswordResetEmail")
    suspend fun requestPasswordResetEmail(@Field("email") email: String?): NetResult

    @Multipart
    @POST("changeUserInfo")
    suspend fun changeUserInfo(@Part partList: List<MultipartBody.Part>): NetResultLogin

    /**
     * This is a GET, so os goes in the query string and is omitted when null.
     */
    @GET("getMyInfo")
    suspend fun getMyInfo(@Query("os") os: String?): NetResultLogin

    @Multipart
    @POST("signUp")
    suspend fun signUp(@Part partList: List<MultipartBody.Part>): NetResultLogin
}
