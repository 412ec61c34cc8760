/*
 * Builds ChatViewModel objects from three sources: an AccountDataSource, a ChatDataSource and a
 * LocalAccountDataSource. Each source comes from its own provider. The get method asks every
 * provider for one value and passes the three to newInstance, which calls the constructor in that
 * same argument order. The static create method wraps the three providers in a new factory.
 */
package vh.frl.stopwatch.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import vh.frl.stopwatch.data.repo.AccountDataSource;
import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<AccountDataSource> accountAPIProvider;

  private final Provider<ChatDataSource> chatRepoProvider;

  private final Provider<LocalAccountDataSource> localAccountRepoProvider;

  public ChatViewModel_Factory(Provider<AccountDataSource> accountAPIProvider,
      Provider<ChatDataSource> chatRepoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    this.accountAPIProvider = accountAPIProvider;
    this.chatRepoProvider = chatRepoProvider;
    this.localAccountRepoProvider = localAccountRepoProvider;
  }

  @Override
  public ChatViewModel get() {
    // The providers are asked in constructor order: account, chat, then local account. Each call
    // builds a fresh view model, and nothing is cached here.
    return newInstance(accountAPIProvider.get(), chatRepoProvider.get(), localAccountRepoProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<AccountDataSource> accountAPIProvider,
      Provider<ChatDataSource> chatRepoProvider,
      Provider<LocalAccountDataSource> localAccountRepoProvider) {
    return new ChatViewModel_Factory(accountAPIProvider, chatRepoProvider, localAccountRepoProvider);
  }

  // The arguments are passed straight through, so their order must match the ChatViewModel
  // constructor.
  public static ChatViewModel newInstance(AccountDataSource accountAPI, ChatDataSource chatRepo,
      LocalAccountDataSource localAccountRepo) {
    return new ChatViewModel(accountAPI, chatRepo, localAccountRepo);
  }
}
