package vh.frl.stopwatch.database.room.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chats")
data class TChat(
    var createdAt : String = "",            // created timestamp
    var updatedAt : String = "",            // last update timestamp
    var chatGroupType : Int = 0,
    var chatRoomObjectId : String = "",     // 채팅방 오브젝트 아이디
    var nickName : String = "",             // 닉네임
    var sendUser : String = "",             // 전송자
    var chatType : Int = 0,
    var message : String = "",              // 전송 메시지
    var pic : String = "",                  // 이미지 정보
    var newUsers : String = "",             // 새로 추가된 유저 정보
    var leftUser : String = "",             // 퇴장한 유저 정보
    var read : Int = 0,
    var status : Int = 0) : Parcelable {
    /**
     * Declared outside the constructor, so id is ignored by equals, hashCode and copy and is never
     * parcelled; 0 lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0L

    companion object CREATOR : Parcelable.Creator<TChat> {
        override fun createFromParcel(parcel: Parcel): TChat {
            // Reads must follow the order and types of writeToParcel exactly; a null string here
            // throws.
            return TChat(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TChat?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A chat recreated from this parcel has id 0, so inserting it again adds a new row.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeInt(chatGroupType)
        parcel.writeString(chatRoomObjectId)
        parcel.writeString(nickName)
        parcel.writeString(sendUser)
        parcel.writeInt(chatType)
        parcel.writeString(message)
        parcel.writeString(pic)
        parcel.writeString(newUsers)
        parcel.writeString(leftUser)
        parcel.writeInt(read)
        parcel.writeInt(status)
    }
}
