package vh.frl.stopwatch.database.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import vh.frl.stopwatch.database.room.dao.ChatDao
import vh.frl.stopwatch.database.room.table.TChat
import vh.frl.stopwatch.database.room.table.TChatRoom
import vh.frl.stopwatch.database.room.table.TUser

/**
 * Changing any of these three entities needs a higher version and a migration, or Room fails on
 * open.
 */
@Database(entities = [TChat::class, TUser::class, TChatRoom::class], version = 1)
abstract class AppDatabase : RoomDatabase(){
    abstract val chatDao: ChatDao

    companion object {
        fun create(context: Context): AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "App.db").build()
    }
}
