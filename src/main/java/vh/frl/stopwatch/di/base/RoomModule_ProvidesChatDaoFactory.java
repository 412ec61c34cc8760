/*
 * Supplies a ChatDao to Dagger: get() fetches the AppDatabase from its provider and passes it,
 * with the module, to the static providesChatDao, which calls RoomModule.providesChatDao and
 * rejects a null DAO.
 */
package vh.frl.stopwatch.di.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.database.room.AppDatabase;
import vh.frl.stopwatch.database.room.dao.ChatDao;

public final class RoomModule_ProvidesChatDaoFactory implements Factory<ChatDao> {
  private final RoomModule module;

  private final Provider<AppDatabase> dbProvider;

  public RoomModule_ProvidesChatDaoFactory(
      RoomModule module,
      Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ChatDao get() {
    // The database is looked up on every call, so the DAO is only as shared as the AppDatabase
    // provider makes it.
    return providesChatDao(module, dbProvider.get());
  }

  public static RoomModule_ProvidesChatDaoFactory create(
      RoomModule module,
      Provider<AppDatabase> dbProvider) {
    return new RoomModule_ProvidesChatDaoFactory(module, dbProvider);
  }

  public static ChatDao providesChatDao(RoomModule instance, AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(instance.providesChatDao(db));
  }
}
