/*
 * Gives the graph one AppDatabase per component, and the ChatDao taken from it, so ChatDao users
 * share that database.
 */
package vh.frl.stopwatch.di.base

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import vh.frl.stopwatch.database.room.AppDatabase
import vh.frl.stopwatch.database.room.dao.ChatDao

@Module
class RoomModule {
    @Provides
    @Singleton
    fun providesRoomDatabase(context: Context): AppDatabase = AppDatabase.create(context)

    @Provides
    @Singleton
    fun providesChatDao(db: AppDatabase): ChatDao = db.chatDao
}
