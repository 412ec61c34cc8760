package vh.frl.stopwatch.database.room.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class TUser(
    @PrimaryKey
    val objectId: String
) : Parcelable {

    /**
     * Body properties are left out of equals, hashCode and copy, so users with the same objectId
     * compare equal.
     */
    var id = 0L
    var createdAt : String = ""
    var updatedAt : String = ""
    var email : String = ""
    var name : String = ""
    var face : String? = null
    var goal : String = ""           // 목표
    var targetTime : String = ""     // 목표시간

    companion object CREATOR : Parcelable.Creator<TUser> {
        override fun createFromParcel(parcel: Parcel): TUser {
            // Every other field returns to its default, with face null.
            return TUser(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only the primary key is parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
    }
}
