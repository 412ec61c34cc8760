/*
 * Lets Dagger Android inject MemberTerms1Fragment. A subcomponent factory for it is added to the
 * class-keyed injector map, so each such fragment gets its members injected by that subcomponent.
 */
package vh.frl.stopwatch.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import vh.frl.stopwatch.ui.web.MemberTerms1Fragment;

@Module(subcomponents = FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.class)
public abstract class FragmentBuildModule_ContributeMemberTerms1Fragment {
    private FragmentBuildModule_ContributeMemberTerms1Fragment() {}

    /**
     * The factory is bound as the wildcard injector factory type so that it matches the value type
     * of the shared map.
     */
    @Binds
    @IntoMap
    @ClassKey(MemberTerms1Fragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemberTerms1FragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface MemberTerms1FragmentSubcomponent extends AndroidInjector<MemberTerms1Fragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MemberTerms1Fragment> { }
    }
}
