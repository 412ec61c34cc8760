/*
 * Dagger members injector for MemberTerms1Fragment: injectMembers takes a JoinViewModel from the
 * provider and hands it to the static injectViewModel, which writes it straight into the
 * fragment's viewModel field.
 */
package vh.frl.stopwatch.ui.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import vh.frl.stopwatch.ui.account.JoinViewModel;

public final class MemberTerms1Fragment_MembersInjector implements MembersInjector<MemberTerms1Fragment> {
  private final Provider<JoinViewModel> viewModelProvider;

  public MemberTerms1Fragment_MembersInjector(Provider<JoinViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MemberTerms1Fragment> create(
      Provider<JoinViewModel> viewModelProvider) {
    return new MemberTerms1Fragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MemberTerms1Fragment instance) {
    // The provider is asked again on every injection, so whether fragments share one view model
    // depends on how that provider is scoped.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(MemberTerms1Fragment instance, JoinViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
