/*
 * Lets Dagger Android inject MemberTerms2Fragment. Its subcomponent factory is registered under
 * the fragment's class in the injector map, and that subcomponent is then used to inject the
 * fragment's members.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.web.MemberTerms2Fragment;

@Module(subcomponents = FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeMemberTerms2Fragment {
    private FragmentBuildModule_ContributeMemberTerms2Fragment() {}

    /**
     * The class key must match the injected fragment's exact class, or the lookup for that
     * fragment finds no factory.
     */
    @Binds
    @IntoMap
    @ClassKey(MemberTerms2Fragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemberTerms2FragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface MemberTerms2FragmentSubcomponent extends AndroidInjector<MemberTerms2Fragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MemberTerms2Fragment> { }
    }
}
