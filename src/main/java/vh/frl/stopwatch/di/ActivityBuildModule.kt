/*
 * Registers Dagger Android injectors for two activities and a service. Each activity's generated
 * subcomponent also installs FragmentBuildModule, so fragments hosted in either activity can be
 * injected.
 */
package vh.frl.stopwatch.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import vh.frl.stopwatch.service.BurningModeBackgroundService
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.ui.chat.ChatActivity

@Module
abstract class ActivityBuildModule {

    @ContributesAndroidInjector(modules = [FragmentBuildModule::class])
    abstract fun bindMainActivity(): MainActivity

    /**
     * No modules are listed for the service. Only bindings from the parent component reach it.
     */
    @ContributesAndroidInjector
    abstract fun bindBurningModeBackgroundService(): BurningModeBackgroundService

    @ContributesAndroidInjector(modules = [FragmentBuildModule::class])
    abstract fun bindChatActivity(): ChatActivity

}
