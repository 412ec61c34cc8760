package vh.frl.stopwatch.database.room.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chatRooms")
data class TChatRoom(
    @PrimaryKey
    val objectId: String) : Parcelable {

    /**
     * Body properties are left out of equals, hashCode and copy, so rooms with the same objectId
     * compare equal.
     */
    var id = 0L
    var createdAt : String = ""
    var updatedAt : String = ""
    var title : String = ""
    var owner : String = ""
    var users : String = ""

    companion object CREATOR : Parcelable.Creator<TChatRoom> {
        override fun createFromParcel(parcel: Parcel): TChatRoom {
            // Every field but objectId comes back as its default.
            return TChatRoom(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TChatRoom?> {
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
