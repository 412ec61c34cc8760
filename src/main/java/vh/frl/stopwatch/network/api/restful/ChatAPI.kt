/*
 * Declares the chat endpoints as suspend Retrofit calls. Text messages go as form fields and
 * pictures as multipart parts. Two methods read the same getChatList endpoint with different field
 * sets.
 */
package vh.frl.stopwatch.network.api.restful

import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import vh.frl.stopwatch.network.api.result.NetChatMessageList
import vh.frl.stopwatch.network.api.result.NetResultChat

interface ChatAPI {

    /**
     * Retrofit repeats newUsers[] once per list element, so ["a","b"] becomes
     * newUsers[]=a&newUsers[]=b. A null list sends no entry, and the Int fields go as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("sendChatText")
    suspend fun sendChatText(@Field("chatType") chatType: Int,
                              @Field("newUsers[]") newUsers: List<String>?,
                              @Field("message") message: String?,
                              @Field("chatGroupType") chatGroupType: Int,
                              @Field("singleObjectId") singleObjectId: String?,
                              @Field("groupObjectId") groupObjectId: String?): NetResultChat

    @FormUrlEncoded
    @POST("getChatList")
    suspend fun getPostbasedChatList(@Field("chatRoomItemName") chatRoomItemName: String?,
                             @Field("requestType") requestType: Int,
                             @Field("lastCreatedAt") lastCreatedAt: String?): NetChatMessageList

    /**
     * Posts only lastCreatedAt to getChatList. With the default null, the form carries no field at
     * all.
     */
    @FormUrlEncoded
    @POST("getChatList")
    suspend fun getChatList(@Field("lastCreatedAt") lastCreatedAt: String? = null): NetChatMessageList

    @Multipart
    @POST("sendChatPic")
    suspend fun sendChatImage(@Part partList: List<MultipartBody.Part>): NetResultChat
}
