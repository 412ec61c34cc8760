/*
 * Injects a DispatchingAndroidInjector into a StudyMateApplication by writing its
 * dispatchingAndroidInjector field directly. The injector keeps only a provider, and each
 * injectMembers call takes a value from it and hands it to the static helper, which can also be
 * called with an instance already in hand.
 */
package vh.frl.stopwatch;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class StudyMateApplication_MembersInjector implements MembersInjector<StudyMateApplication>
{
    private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

    public StudyMateApplication_MembersInjector(Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider)
    {
        this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    }

    public static MembersInjector<StudyMateApplication> create(Provider<DispatchingAndroidInjector<Object>> provider)
    {
        return new StudyMateApplication_MembersInjector(provider);
    }

    @Override
    public void injectMembers(StudyMateApplication application)
    {
        // The provider is asked on every call, not at construction, so the value follows whatever
        // scoping the provider applies.
        injectDispatchingAndroidInjector(application, this.dispatchingAndroidInjectorProvider.get());
    }

    public static void injectDispatchingAndroidInjector(StudyMateApplication application, DispatchingAndroidInjector<Object> dispatchingAndroidInjector)
    {
        application.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }
}
