/*
 * Declares one Dagger Android injector subcomponent for each fragment that uses field injection.
 * This module is installed inside the MainActivity and ChatActivity subcomponents. As a result,
 * each fragment subcomponent can see the bindings of its host activity's subcomponent and of the
 * component above it. No app code calls these abstract methods; Dagger reads their return types to
 * build the injector map. A fragment left out of this list fails only at runtime, when it asks to
 * be injected, and not at compile time.
 */
package vh.frl.stopwatch.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import vh.frl.stopwatch.ui.account.ChangeMyInfoFragment
import vh.frl.stopwatch.ui.account.GetMyInfoFragment
import vh.frl.stopwatch.ui.account.JoinFragment
import vh.frl.stopwatch.ui.account.LoginFragment
import vh.frl.stopwatch.ui.account.ResetPasswordFragment
import vh.frl.stopwatch.ui.setting.AboutFragment
import vh.frl.stopwatch.ui.setting.ContactUsFragment
import vh.frl.stopwatch.ui.setting.SettingFragment
import vh.frl.stopwatch.ui.study.AbusiveUsersFragment
import vh.frl.stopwatch.ui.study.CreateStudyRoomFragment
import vh.frl.stopwatch.ui.study.PublicStudyRoomListFragment
import vh.frl.stopwatch.ui.study.SearchStudyRoomFragment
import vh.frl.stopwatch.ui.study.StatisticsEditFragment
import vh.frl.stopwatch.ui.study.StopWatchFragment
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment
import vh.frl.stopwatch.ui.study.StudyRoomFontStyleFragment
import vh.frl.stopwatch.ui.study.StudyRoomListFragment
import vh.frl.stopwatch.ui.study.StudyRoomSettingFragment
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsFragment
import vh.frl.stopwatch.ui.web.MemberTerms1Fragment
import vh.frl.stopwatch.ui.web.MemberTerms2Fragment

@Module
abstract class FragmentBuildModule {

    /**
     * Dagger keys this injector by the return type StudyRoomListFragment, not by the method name.
     * Renaming the method changes nothing, but changing the return type moves the binding.
     */
    @ContributesAndroidInjector
    abstract fun contributePlanViewPagerFragment(): StudyRoomListFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentStopWatch(): StopWatchFragment

    /**
     * None of these entries lists modules of its own. Every injected field of a fragment must come
     * from bindings of its host activity's subcomponent or higher.
     */
    @ContributesAndroidInjector
    abstract fun contributeFragmentLogin(): LoginFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentSetting(): SettingFragment

    @ContributesAndroidInjector
    abstract fun contributeStudyRoomStatisticsFragment(): StudyRoomStatisticsFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentJoin(): JoinFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentCreateStudyRoom(): CreateStudyRoomFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentResetPassword(): ResetPasswordFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentPublicStudyRoomList(): PublicStudyRoomListFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentSearchStudyRoom(): SearchStudyRoomFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentChangeMyInfo(): ChangeMyInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeStatisticsEditFragment(): StatisticsEditFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentStudyRoomDetail(): StudyRoomDetailFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentGetMyInfo(): GetMyInfoFragment

    @ContributesAndroidInjector
    abstract fun contributeAbusiveUsersFragment(): AbusiveUsersFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentAbout(): AboutFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentContactUs(): ContactUsFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentStudyRoomSetting(): StudyRoomSettingFragment

    @ContributesAndroidInjector
    abstract fun contributeFragmentStudyRoomFontStyle(): StudyRoomFontStyleFragment

    /**
     * Injectors are matched on the fragment's exact runtime class. Each concrete fragment,
     * including these two, needs its own entry even if it shares a base class with another.
     */
    @ContributesAndroidInjector
    abstract fun contributeMemberTerms1Fragment(): MemberTerms1Fragment

    @ContributesAndroidInjector
    abstract fun contributeMemberTerms2Fragment(): MemberTerms2Fragment

}
