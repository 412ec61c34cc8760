/*
 * Bridges the dependency graph to RoomModule.providesRoomDatabase. The constructor stores the
 * module and a Context provider, and get() resolves the Context and delegates. The static create
 * and providesRoomDatabase offer the same steps without an instance.
 */
package vh.frl.stopwatch.di.base;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vh.frl.stopwatch.database.room.AppDatabase;

/**
 * Supplies AppDatabase by asking RoomModule with the current Context. Nothing is kept between
 * get() calls.
 */
public final class RoomModule_ProvidesRoomDatabaseFactory implements Factory<AppDatabase> {
  private final RoomModule module;

  private final Provider<Context> contextProvider;

  public RoomModule_ProvidesRoomDatabaseFactory(
      RoomModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return providesRoomDatabase(module, contextProvider.get());
  }

  public static RoomModule_ProvidesRoomDatabaseFactory create(
      RoomModule module,
      Provider<Context> contextProvider) {
    return new RoomModule_ProvidesRoomDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase providesRoomDatabase(RoomModule instance, Context context) {
    // A null database from the module is rejected here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.providesRoomDatabase(context));
  }
}
