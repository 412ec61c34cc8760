/*
 * Ties the app's modules into one singleton graph built from the Application. The graph injects
 * StudyMateApplication and exposes the worker factory that WorkManager is set up with.
 */
package vh.frl.stopwatch.di.base

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import vh.frl.stopwatch.StudyMateApplication
import vh.frl.stopwatch.di.APIModule
import vh.frl.stopwatch.di.ActivityBuildModule
import vh.frl.stopwatch.di.RepositoryModule
import vh.frl.stopwatch.di.work.AppWorkerFactory
import vh.frl.stopwatch.di.work.AssistedInject_WorkerModule

/**
 * Implemented by DaggerAppComponent; the application is also bound as its Context.
 */
@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        ActivityBuildModule::class,
        NetworkModule::class,
        APIModule::class,
        RoomModule::class,
        RepositoryModule::class,
        AssistedInject_WorkerModule::class
    ]
)
interface AppComponent {

    @Component.Factory
    interface Factory {
        /**
         * The Application passed here becomes a binding in the graph, so any provider can take it
         * as a dependency.
         */
        fun create(@BindsInstance app: Application): AppComponent
    }

    fun inject(app: StudyMateApplication)

    /**
     * AppInjector reads this when it initializes WorkManager.
     */
    fun workerFactory(): AppWorkerFactory
}
