/*
 * Builds the three REST API clients from the shared Retrofit binding. Because of @Singleton, each
 * client is created once per component and then reused.
 */
package vh.frl.stopwatch.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import vh.frl.stopwatch.network.api.restful.AccountAPI
import vh.frl.stopwatch.network.api.restful.ChatAPI
import vh.frl.stopwatch.network.api.restful.StudyAPI

@Module
class APIModule {
    /**
     * retrofit.create returns a generated implementation of the interface. The Retrofit instance
     * must therefore be bound somewhere else in the same graph.
     */
    @Provides
    @Singleton
    fun provideAccountAPI(retrofit: Retrofit): AccountAPI = retrofit.create(AccountAPI::class.java)

    @Provides
    @Singleton
    fun provideChatAPI(retrofit: Retrofit): ChatAPI = retrofit.create(ChatAPI::class.java)

    @Provides
    @Singleton
    fun provideStudyAPI(retrofit: Retrofit): StudyAPI = retrofit.create(StudyAPI::class.java)
}
