/*
 * Declares the study room, stopwatch, weekly log, blocking and invisibility endpoints as suspend
 * Retrofit calls, each returning its parsed result type. Most are form-encoded POSTs, where
 * Retrofit drops null @Field values. The GET and DELETE methods pass their values as query
 * parameters, which are also omitted when null. Some paths carry a v1/ prefix, and the stopwatch
 * calls take their path from the caller.
 */
package vh.frl.stopwatch.network.api.restful

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import vh.frl.stopwatch.model.RAbusiveUser
import vh.frl.stopwatch.model.RAbusiveUsers
import vh.frl.stopwatch.model.RDataWeeklyStudyLogList
import vh.frl.stopwatch.model.RInvisibility
import vh.frl.stopwatch.model.RMyStudyRoomDetail
import vh.frl.stopwatch.model.RMyStudyRoomList
import vh.frl.stopwatch.network.api.result.NetResult
import vh.frl.stopwatch.network.api.result.NetStopWatch
import vh.frl.stopwatch.network.api.result.NetStudyRoom
import vh.frl.stopwatch.network.api.result.NetStudyRoomList

interface StudyAPI {

    @FormUrlEncoded
    @POST("getStudyRoomList")
    suspend fun getStudyRoomList(@Field("lastUpdatedAt") lastUpdatedAt : String?,
                         @Field("searchWord") searchWord : String? )
                : NetStudyRoomList

    /**
     * path is inserted as given because encoded is true, so a value holding "/" stays several path
     * segments rather than being escaped. stopWatchType takes an int code such as
     * StopWatchType.value, which runs from START 1 through BREAK 5. Booleans go as true or false
     * text, and a null _id or timeZoneID is left out.
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun useStopWatch(
        @Path(value = "path", encoded = true) path: String,
        @Field("stopWatchType") stopWatchType: Int,
        @Field("_id") _id: String?,
        @Field("studyDate") studyDate: Int,
        @Field("startTime") startTime: Long,
        @Field("buffTime") buffTime: Long,
        @Field("studyDone") studyDone: Boolean,
        @Field("takeBreak") takeBreak: Boolean,
        @Field("timeZoneOffSet") timeZoneOffSet: Int,
        @Field("timeZoneID") timeZoneID: String?): NetStopWatch
    /**
     * Same endpoint shape, but the form carries only the stopwatch type. The _id, times, flags and
     * time zone are not sent.
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun useStopWatch(
        @Path(value = "path", encoded = true) path: String,
        @Field("stopWatchType") stopWatchType: Int): NetStopWatch



    /**
     * mondayStart is always sent as decimal text. A null lastCreatedAt or studyRoomObjectId is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("getWeeklyLogList")
    suspend fun getWeeklyLogList(@Field("mondayStart") mondayStart : Int,
                         @Field("lastCreatedAt") lastCreatedAt : String?,
                         @Field("studyRoomObjectId") studyRoomObjectId : String? )
                : RDataWeeklyStudyLogList

    @FormUrlEncoded
    @POST("myStudyRoomDetail")
    suspend fun myStudyRoomDetail(@Field("studyRoomObjectId") studyRoomObjectId : String?)
            : RMyStudyRoomDetail

    @GET("myStudyRoomList")
    suspend fun myStudyRoomList() : RMyStudyRoomList

    /**
     * title is non-null and always sent. A null password or notice is left out of the form, while
     * privateStudyRoom and maxMember always go.
     */
    @FormUrlEncoded
    @POST("v1/createStudyRoom")
    suspend fun createStudyRoom(@Field("privateStudyRoom") privateStudyRoom : Boolean,
                        @Field("title") title : String,
                        @Field("password") password : String?,
                        @Field("maxMember") maxMember : Int,
                        @Field("notice") notice : String? )
                : NetResult

    @FormUrlEncoded
    @POST("searchStudyRoom")
    suspend fun searchStudyRoom(@Field("title") title : String,
                        @Field("password") password : String?,
                        @Field("privateStudyRoom") privateStudyRoom : Boolean )
                : NetStudyRoom

    /**
     * Posts the same three fields as searchStudyRoom, but to the v1/joinStudyRoom path, and
     * returns only a NetResult.
     */
    @FormUrlEncoded
    @POST("v1/joinStudyRoom")
    suspend fun joinStudyRoom(@Field("title") title : String,
                      @Field("password") password : String?,
                      @Field("privateStudyRoom") privateStudyRoom : Boolean )
                : NetResult


    @FormUrlEncoded
    @POST("deleteUserInStudyRoom")
    suspend fun deleteUserInStudyRoom(@Field("userObjectId") userObjectId : String?,
                              @Field("studyRoomObjectId") studyRoomObjectId : String? )
                : NetResult

    @FormUrlEncoded
    @POST("changeStudyRoomInfo")
    suspend fun changeStudyRoomInfo(@Field("studyRoomObjectId") studyRoomObjectId : String?,
                            @Field("privateStudyRoom") privateStudyRoom : Boolean,
                            @Field("title") title : String?,
                            @Field("password") password : String?,
                            @Field("maxMember") maxMember : Int,
                            @Field("notice") notice : String? )
                : NetResult

    /**
     * studyRoomObjectId is non-null here, so leaveStudyRoom always sends it.
     */
    @FormUrlEncoded
    @POST("leaveStudyRoom")
    suspend fun leaveStudyRoom(@Field("studyRoomObjectId") studyRoomObjectId : String )
            : NetResult

    /**
     * A DELETE with studyLogId in the query string. A null id sends the request with no query at
     * all.
     */
    @DELETE("studyLog")
    suspend fun deleteStudyLog(@Query("studyLogId") studyLogId : String?)
            : NetResult

    /**
     * abusive_users is one path used three ways. GET reads RAbusiveUsers using query parameters.
     * POST sends studyRoomId, userId and reason as a form. DELETE sends studyRoomId and userId as
     * query parameters.
     */
    @GET("abusive_users")
    suspend fun getAbusiveUsers(@Query("studyRoomId") studyRoomId: String?, @Query("source") source : String?)
            : RAbusiveUsers

    @FormUrlEncoded
    @POST("abusive_users")
    suspend fun blockAbusiveUsers(@Field("studyRoomId") studyRoomId : String?,
                              @Field("userId") userId : String?,
                              @Field("reason") reason : String?)
            : RAbusiveUser

    @DELETE("abusive_users")
    suspend fun unblockUser(@Query("studyRoomId") studyRoomId : String?, @Query("userId") userId : String?)
            : RAbusiveUser

    /**
     * invisibility pairs a form POST with a query DELETE on the same path. Each takes only
     * studyRoomId and returns RInvisibility.
     */
    @FormUrlEncoded
    @POST("invisibility")
    suspend fun postInvisibility(@Field("studyRoomId") studyRoomId: String?)
                    : RInvisibility
    @DELETE("invisibility")
    suspend fun deleteInvisibility(@Query("studyRoomId") studyRoomId: String?)
                    : RInvisibility
}
