/*
 * Collects every ViewModel listed here into a Map<Class<out ViewModel>, Provider<ViewModel>>
 * through @Binds @IntoMap. It also binds AppViewModelFactory as the ViewModelProvider.Factory, and
 * that factory can receive the map. Each @ViewModelKey names the same class as its parameter, so
 * the map key always matches the type its provider creates. Since @Binds only aliases an existing
 * binding, each ViewModel here must have an @Inject constructor. A ViewModel missing from this
 * module has no map entry.
 */
package vh.frl.stopwatch.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import vh.frl.stopwatch.di.base.ViewModelKey
import vh.frl.stopwatch.di.viewmodel.AppViewModelFactory
import vh.frl.stopwatch.ui.MainViewModel
import vh.frl.stopwatch.ui.account.ChangeMyInfoViewModel
import vh.frl.stopwatch.ui.account.JoinViewModel
import vh.frl.stopwatch.ui.account.LoginViewModel
import vh.frl.stopwatch.ui.account.ResetPasswordViewModel
import vh.frl.stopwatch.ui.chat.ChatViewModel
import vh.frl.stopwatch.ui.study.AbusiveUsersViewModel
import vh.frl.stopwatch.ui.study.CreateStudyRoomViewModel
import vh.frl.stopwatch.ui.study.PublicStudyRoomListViewModel
import vh.frl.stopwatch.ui.study.StatisticsEditViewModel
import vh.frl.stopwatch.ui.study.StopWatchViewModel
import vh.frl.stopwatch.ui.study.StudyRoomDetailViewModel
import vh.frl.stopwatch.ui.study.StudyRoomListViewModel
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsViewModel

@Module
abstract class ViewModelModule {

    /**
     * To add a ViewModel, repeat this three-annotation pattern with the same class as both key and
     * parameter. Two entries with one key fail at compile time as a duplicate map key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(StopWatchViewModel::class)
    abstract fun bindStopWatchViewModel(viewModel: StopWatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StudyRoomListViewModel::class)
    abstract fun bindStudyRoomListViewModel(viewModel: StudyRoomListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StudyRoomStatisticsViewModel::class)
    abstract fun bindStudyRoomStatisticsViewModel(viewModel: StudyRoomStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(JoinViewModel::class)
    abstract fun bindJoinViewModel(viewModel: JoinViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CreateStudyRoomViewModel::class)
    abstract fun bindCreateStudyRoomViewModel(viewModel: CreateStudyRoomViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ResetPasswordViewModel::class)
    abstract fun bindResetPasswordViewModel(viewModel: ResetPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PublicStudyRoomListViewModel::class)
    abstract fun bindPublicStudyRoomListViewModel(viewModel: PublicStudyRoomListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChangeMyInfoViewModel::class)
    abstract fun bindChangeMyInfoViewModel(viewModel: ChangeMyInfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StatisticsEditViewModel::class)
    abstract fun bindStatisticsEditViewModel(viewModel: StatisticsEditViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StudyRoomDetailViewModel::class)
    abstract fun bindStudyRoomDetailViewModel(viewModel: StudyRoomDetailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AbusiveUsersViewModel::class)
    abstract fun bindAbusiveUsersViewModel(viewModel: AbusiveUsersViewModel): ViewModel

    /**
     * Like every entry above, this binding adds no scope of its own. Whether the provider returns
     * a fresh instance depends on how ChatViewModel itself is scoped, and reuse across
     * configuration changes comes from the ViewModelProvider store.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    abstract fun bindChatViewModel(viewModel: ChatViewModel): ViewModel

    /**
     * This binding aliases AppViewModelFactory, which therefore needs its own injectable
     * constructor. Every request for ViewModelProvider.Factory in this graph resolves to that
     * class.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: AppViewModelFactory): ViewModelProvider.Factory

}
