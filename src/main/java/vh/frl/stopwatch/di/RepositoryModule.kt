/*
 * Wires the data layer by binding each repository interface to one concrete class, built from the
 * Context, the REST clients and the chat DAO. LocalAccountDataSource depends only on Context.
 * TimeSaverDataSource depends on LocalAccountDataSource, and the account and study repositories
 * depend on both, so the graph has no cycle. @Singleton makes every consumer in the component
 * receive the same instance, so all four users of LocalAccountDataSource share one object.
 */
package vh.frl.stopwatch.di

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import vh.frl.stopwatch.data.repo.AccountDataSource
import vh.frl.stopwatch.data.repo.AccountRepository
import vh.frl.stopwatch.data.repo.ChatDataSource
import vh.frl.stopwatch.data.repo.ChatRepository
import vh.frl.stopwatch.data.repo.LocalAccountDataSource
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.StudyDataSource
import vh.frl.stopwatch.data.repo.StudyRepository
import vh.frl.stopwatch.data.repo.TimeSaverDataSource
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.database.room.dao.ChatDao
import vh.frl.stopwatch.network.api.restful.AccountAPI
import vh.frl.stopwatch.network.api.restful.ChatAPI
import vh.frl.stopwatch.network.api.restful.StudyAPI

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideAccountRepository(
        context: Context,
        api: AccountAPI,
        timeSaver: TimeSaverDataSource,
        localAccountRepo: LocalAccountDataSource
    ): AccountDataSource =
        AccountRepository(context, api, timeSaver, localAccountRepo)

    /**
     * StudyRepository and ChatRepository both take the ChatDao binding, which is supplied
     * elsewhere in the graph. A change to that binding affects both repositories.
     */
    @Provides
    @Singleton
    fun provideStudyRepository(
        context: Context,
        api: StudyAPI,
        timeSaver: TimeSaverDataSource,
        dao: ChatDao,
        localAccountRepo: LocalAccountDataSource
    ): StudyDataSource =
        StudyRepository(context, api, timeSaver, dao, localAccountRepo)

    @Provides
    @Singleton
    fun provideChatRepository(context: Context, chatAPI: ChatAPI, dao: ChatDao): ChatDataSource =
        ChatRepository(context, chatAPI, dao)

    @Provides
    @Singleton
    fun provideTimeSaverRepository(
        context: Context,
        localAccountRepo: LocalAccountDataSource
    ): TimeSaverDataSource =
        TimeSaverRepository(context, localAccountRepo)

    /**
     * This provider is listed last but resolved first. Dagger orders construction by dependency,
     * not by the order of the methods.
     */
    @Provides
    @Singleton
    fun provideLocalAccountRepository(
        context: Context
    ): LocalAccountDataSource =
        LocalAccountRepository(context)

}
