/*
 * Builds the app's object graph: a root component made from an Application through factory(), plus
 * one subcomponent per activity, service and fragment class, reached through
 * DispatchingAndroidInjector. initialize fills one Provider field per binding in dependency order,
 * and most are wrapped in DoubleCheck, so the Context, repositories, network stack and Room
 * database are built on first use and then shared by every subcomponent.
 * inject(StudyMateApplication) gives the application an injector for two activities and a service.
 * Each activity subcomponent gives its activity an injector for 21 fragment classes and a view
 * model built fresh from the shared repositories.
 */
package vh.frl.stopwatch.di.base;

import android.app.Application;
import android.content.Context;

import androidx.work.ListenableWorker;

import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import vh.frl.stopwatch.StudyMateApplication;
import vh.frl.stopwatch.StudyMateApplication_MembersInjector;
import vh.frl.stopwatch.data.repo.AccountDataSource;
import vh.frl.stopwatch.data.repo.ChatDataSource;
import vh.frl.stopwatch.data.repo.LocalAccountDataSource;
import vh.frl.stopwatch.data.repo.StudyDataSource;
import vh.frl.stopwatch.data.repo.TimeSaverDataSource;
import vh.frl.stopwatch.data.work.LogoutWork;
import vh.frl.stopwatch.data.work.LogoutWork_AssistedFactory;
import vh.frl.stopwatch.data.work.LogoutWork_AssistedFactory_Factory;
import vh.frl.stopwatch.data.work.NotificationWork;
import vh.frl.stopwatch.data.work.NotificationWork_AssistedFactory;
import vh.frl.stopwatch.data.work.NotificationWork_AssistedFactory_Factory;
import vh.frl.stopwatch.data.work.SyncWork;
import vh.frl.stopwatch.data.work.SyncWork_AssistedFactory;
import vh.frl.stopwatch.data.work.SyncWork_AssistedFactory_Factory;
import vh.frl.stopwatch.database.room.AppDatabase;
import vh.frl.stopwatch.database.room.dao.ChatDao;
import vh.frl.stopwatch.di.APIModule;
import vh.frl.stopwatch.di.APIModule_ProvideAccountAPIFactory;
import vh.frl.stopwatch.di.APIModule_ProvideChatAPIFactory;
import vh.frl.stopwatch.di.APIModule_ProvideStudyAPIFactory;
import vh.frl.stopwatch.di.ActivityBuildModule_BindBurningModeBackgroundService;
import vh.frl.stopwatch.di.ActivityBuildModule_BindChatActivity;
import vh.frl.stopwatch.di.ActivityBuildModule_BindMainActivity;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeAbusiveUsersFragment;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentAbout;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentChangeMyInfo;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentContactUs;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentCreateStudyRoom;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentGetMyInfo;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentJoin;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentLogin;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentPublicStudyRoomList;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentResetPassword;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentSearchStudyRoom;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentSetting;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentStopWatch;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentStudyRoomDetail;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentStudyRoomFontStyle;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeFragmentStudyRoomSetting;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeMemberTerms1Fragment;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeMemberTerms2Fragment;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributePlanViewPagerFragment;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeStatisticsEditFragment;
import vh.frl.stopwatch.di.FragmentBuildModule_ContributeStudyRoomStatisticsFragment;
import vh.frl.stopwatch.di.RepositoryModule;
import vh.frl.stopwatch.di.RepositoryModule_ProvideAccountRepositoryFactory;
import vh.frl.stopwatch.di.RepositoryModule_ProvideChatRepositoryFactory;
import vh.frl.stopwatch.di.RepositoryModule_ProvideLocalAccountRepositoryFactory;
import vh.frl.stopwatch.di.RepositoryModule_ProvideStudyRepositoryFactory;
import vh.frl.stopwatch.di.RepositoryModule_ProvideTimeSaverRepositoryFactory;
import vh.frl.stopwatch.di.work.AppWorkerFactory;
import vh.frl.stopwatch.di.work.ChildWorkerFactory;
import vh.frl.stopwatch.network.api.restful.AccountAPI;
import vh.frl.stopwatch.network.api.restful.ChatAPI;
import vh.frl.stopwatch.network.api.restful.StudyAPI;
import vh.frl.stopwatch.service.BurningModeBackgroundService;
import vh.frl.stopwatch.ui.MainActivity;
import vh.frl.stopwatch.ui.MainActivity_MembersInjector;
import vh.frl.stopwatch.ui.MainViewModel;
import vh.frl.stopwatch.ui.account.ChangeMyInfoFragment;
import vh.frl.stopwatch.ui.account.ChangeMyInfoFragment_MembersInjector;
import vh.frl.stopwatch.ui.account.ChangeMyInfoViewModel;
import vh.frl.stopwatch.ui.account.GetMyInfoFragment;
import vh.frl.stopwatch.ui.account.GetMyInfoFragment_MembersInjector;
import vh.frl.stopwatch.ui.account.JoinFragment;
import vh.frl.stopwatch.ui.account.JoinFragment_MembersInjector;
import vh.frl.stopwatch.ui.account.JoinViewModel;
import vh.frl.stopwatch.ui.account.LoginFragment;
import vh.frl.stopwatch.ui.account.LoginFragment_MembersInjector;
import vh.frl.stopwatch.ui.account.LoginViewModel;
import vh.frl.stopwatch.ui.account.ResetPasswordFragment;
import vh.frl.stopwatch.ui.account.ResetPasswordFragment_MembersInjector;
import vh.frl.stopwatch.ui.account.ResetPasswordViewModel;
import vh.frl.stopwatch.ui.chat.ChatActivity;
import vh.frl.stopwatch.ui.chat.ChatActivity_MembersInjector;
import vh.frl.stopwatch.ui.chat.ChatViewModel;
import vh.frl.stopwatch.ui.setting.AboutFragment;
import vh.frl.stopwatch.ui.setting.AboutFragment_MembersInjector;
import vh.frl.stopwatch.ui.setting.ContactUsFragment;
import vh.frl.stopwatch.ui.setting.ContactUsFragment_MembersInjector;
import vh.frl.stopwatch.ui.setting.SettingFragment;
import vh.frl.stopwatch.ui.setting.SettingFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.AbusiveUsersFragment;
import vh.frl.stopwatch.ui.study.AbusiveUsersFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.AbusiveUsersViewModel;
import vh.frl.stopwatch.ui.study.CreateStudyRoomFragment;
import vh.frl.stopwatch.ui.study.CreateStudyRoomFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.CreateStudyRoomViewModel;
import vh.frl.stopwatch.ui.study.PublicStudyRoomListFragment;
import vh.frl.stopwatch.ui.study.PublicStudyRoomListFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.PublicStudyRoomListViewModel;
import vh.frl.stopwatch.ui.study.SearchStudyRoomFragment;
import vh.frl.stopwatch.ui.study.SearchStudyRoomFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StatisticsEditFragment;
import vh.frl.stopwatch.ui.study.StatisticsEditFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StatisticsEditViewModel;
import vh.frl.stopwatch.ui.study.StopWatchFragment;
import vh.frl.stopwatch.ui.study.StopWatchFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StopWatchViewModel;
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment;
import vh.frl.stopwatch.ui.study.StudyRoomDetailFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StudyRoomDetailViewModel;
import vh.frl.stopwatch.ui.study.StudyRoomFontStyleFragment;
import vh.frl.stopwatch.ui.study.StudyRoomFontStyleFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StudyRoomListFragment;
import vh.frl.stopwatch.ui.study.StudyRoomListFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StudyRoomListViewModel;
import vh.frl.stopwatch.ui.study.StudyRoomSettingFragment;
import vh.frl.stopwatch.ui.study.StudyRoomSettingFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsFragment;
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsFragment_MembersInjector;
import vh.frl.stopwatch.ui.study.StudyRoomStatisticsViewModel;
import vh.frl.stopwatch.ui.web.MemberTerms1Fragment;
import vh.frl.stopwatch.ui.web.MemberTerms1Fragment_MembersInjector;
import vh.frl.stopwatch.ui.web.MemberTerms2Fragment;
import vh.frl.stopwatch.ui.web.MemberTerms2Fragment_MembersInjector;

/**
 * Both suppressions cover the raw (Provider) casts used when filling the class-keyed maps below.
 * Each typed provider field is cast to a raw Provider so it fits a map whose values are
 * Provider<AndroidInjector.Factory<?>> or Provider<ChildWorkerFactory>. Java generics would
 * otherwise reject that assignment or warn about it, because a provider of one specific factory
 * type is not a subtype of a provider of the wildcard type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Its get() returns a new MainActivitySubcomponentFactory each time, so no activity subcomponent
  // outlives one injection request. The field is read by the root three-entry injector map and by
  // the 24-entry maps inside both activity subcomponents. Any of those injectors can therefore
  // dispatch a MainActivity to the same kind of factory.
  private Provider<ActivityBuildModule_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  // Same role as the MainActivity provider, for ChatActivity. It is read by the root map and by
  // both activity subcomponents' maps. Each get() yields a new ChatActivitySubcomponentFactory,
  // whose create() builds a fresh ChatActivitySubcomponentImpl with its own 21 fragment providers.
  private Provider<ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent.Factory> chatActivitySubcomponentFactoryProvider;

  // Supplies the subcomponent factory for BurningModeBackgroundService. Like the two activity
  // providers, it is registered in all three class-keyed injector maps and returns a new factory
  // object on every get().
  private Provider<ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent.Factory> burningModeBackgroundServiceSubcomponentFactoryProvider;

  // Hands back the exact Application given to factory().create(...). InstanceFactory holds that
  // instance rather than building anything. It is the root from which bindContextProvider is
  // derived, so every Context in this graph is that same Application object.
  private Provider<Application> appProvider;

  // Memoised local account store. It feeds the time saver store, the request interceptor, the
  // study and account repositories, all three worker factories, and several view models. That is
  // why initialize assigns it right after the Context, before anything that takes it as input.
  private Provider<LocalAccountDataSource> provideLocalAccountRepositoryProvider;

  // The Application seen as a Context. Every module method here that needs a Context reads it from
  // this field: the local account, time saver, study, chat and account repositories, the
  // interceptor and the Room database. The statistics view models read it as well.
  private Provider<Context> bindContextProvider;

  // Memoised time saver store built from the Context and the local account store. It is consumed
  // by the notification worker factory, the study and account repositories, and
  // StopWatchViewModel. So it must be assigned before any of those providers are created in
  // initialize.
  private Provider<TimeSaverDataSource> provideTimeSaverRepositoryProvider;

  // Not wrapped in DoubleCheck, so this component caches no assisted factory here. Whatever
  // NotificationWork_AssistedFactory_Factory returns on a get() is what the worker map hands to
  // AppWorkerFactory. The repositories it was given are still the shared, memoised ones.
  private Provider<NotificationWork_AssistedFactory> notificationWork_AssistedFactoryProvider;

  // Memoised Gson instance. Within this component its only consumer is the Retrofit provider, so
  // every API interface parses JSON with this one Gson.
  private Provider<Gson> provideGSonProvider;

  // Memoised OkHttpClient built from the request interceptor. It is declared before
  // getRequestInterceptorProvider but must be assigned after it in initialize. Its factory
  // receives the interceptor provider's current value at creation, and a still-unassigned field
  // would be passed as null.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // Memoised OkHttp Interceptor, built from the Context and the local account store. It is the
  // only network-layer binding here that takes account state as input. Every HTTP call made
  // through the shared client passes through this one interceptor instance.
  private Provider<Interceptor> getRequestInterceptorProvider;

  // Memoised Retrofit combining the shared Gson and OkHttpClient. The study, chat and account API
  // providers each derive their interface from this single instance. All three APIs therefore
  // share one HTTP client and one converter setup.
  private Provider<Retrofit> provideRetrofitProvider;

  // Memoised StudyAPI created from the shared Retrofit. In this component it is consumed only by
  // the study repository provider; view models reach it only through that repository.
  private Provider<StudyAPI> provideStudyAPIProvider;

  // Memoised Room database built from the Context. DoubleCheck does not call the module method
  // until the first get(). Building the component alone therefore creates no database; the first
  // ChatDao request, through the study repository, chat repository or logout worker, does.
  private Provider<AppDatabase> providesRoomDatabaseProvider;

  // Memoised ChatDao taken from the single database. The study repository, the chat repository and
  // the logout worker factory all receive this same DAO.
  private Provider<ChatDao> providesChatDaoProvider;

  // Memoised study repository with five inputs: the Context, StudyAPI, the time saver store,
  // ChatDao and the local account store. Each of those must already be assigned when initialize
  // creates this provider. It is the most widely used repository among the view models.
  private Provider<StudyDataSource> provideStudyRepositoryProvider;

  // Memoised ChatAPI from the shared Retrofit. Its only consumer in this component is the chat
  // repository.
  private Provider<ChatAPI> provideChatAPIProvider;

  // Memoised chat repository built from the Context, ChatAPI and ChatDao. It is consumed by the
  // sync and logout worker factories, StudyRoomDetailViewModel and ChatViewModel.
  private Provider<ChatDataSource> provideChatRepositoryProvider;

  // Unmemoised provider for the sync worker's assisted factory. It takes the study, chat and local
  // account providers, so it must be created after all three in initialize.
  private Provider<SyncWork_AssistedFactory> syncWork_AssistedFactoryProvider;

  // Unmemoised provider for the logout worker's assisted factory. It receives the local account,
  // study and chat repository providers plus the ChatDao provider directly.
  private Provider<LogoutWork_AssistedFactory> logoutWork_AssistedFactoryProvider;

  // Memoised AccountAPI from the shared Retrofit. It is consumed only by the account repository.
  private Provider<AccountAPI> provideAccountAPIProvider;

  // Memoised account repository built from the Context, AccountAPI, the time saver store and the
  // local account store. No other root binding takes it as input. Only view models read it, so it
  // can be the last field assigned in initialize.
  private Provider<AccountDataSource> provideAccountRepositoryProvider;

  // Private; it is reached only through Factory.create, which supplies fresh module instances and
  // a null-checked Application. All wiring is delegated to initialize, so the module objects are
  // kept only inside the factories built there.
  private DaggerAppComponent(NetworkModule networkModuleParam, APIModule aPIModuleParam,
      RoomModule roomModuleParam, RepositoryModule repositoryModuleParam,
      Application appParam) {

    // Running initialize inside the constructor means every provider field is assigned before
    // create() returns. inject, workerFactory and the subcomponents therefore never read an
    // unassigned field.
    initialize(networkModuleParam, aPIModuleParam, roomModuleParam, repositoryModuleParam, appParam);

  }

  // Entry point for building the graph. Each call returns a new Factory, and each create() on it
  // builds a separate component with its own set of memoised objects. Example: two components
  // created from the same Application would each create their own AppDatabase and OkHttpClient on
  // first use.
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  // Builds the class-keyed table that the application-level injector consults. It is rebuilt on
  // each call, which happens once per injectStudyMateApplication call.
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Three entries, and newMapBuilder(3) is sized for exactly these. This injector covers only
    // MainActivity, ChatActivity and BurningModeBackgroundService; no fragment class is a key
    // here. Fragments reach their subcomponents only through an activity subcomponent's 24-entry
    // map.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(ChatActivity.class, (Provider) chatActivitySubcomponentFactoryProvider).put(BurningModeBackgroundService.class, (Provider) burningModeBackgroundServiceSubcomponentFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // Pairs the class-keyed map with an empty string-keyed one, so only the three class entries
    // above can match an instance. A new DispatchingAndroidInjector is built per call. The
    // factories it dispatches to come from the component's long-lived provider fields.
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Builds the worker-class table passed to AppWorkerFactory. It is rebuilt on each
  // workerFactory() call from the component's provider fields.
  @SuppressWarnings("unchecked")
  private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> mapOfClassOfAndProviderOfChildWorkerFactory(
      ) {
    // Maps NotificationWork, SyncWork and LogoutWork to their assisted factory providers; these
    // three classes are the only keys. The raw casts let each specific *_AssistedFactory provider
    // stand in as a Provider<ChildWorkerFactory>.
    return MapBuilder.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>newMapBuilder(3).put(NotificationWork.class, (Provider) notificationWork_AssistedFactoryProvider).put(SyncWork.class, (Provider) syncWork_AssistedFactoryProvider).put(LogoutWork.class, (Provider) logoutWork_AssistedFactoryProvider).build();
  }

  // Order rule: each module factory receives the provider fields passed to it at the moment it is
  // created. A dependency must therefore be assigned before any provider that takes it. Moving,
  // for example, the Retrofit line above the OkHttpClient line would hand the Retrofit factory a
  // null provider, and it would fail once Retrofit is first requested.
  private void initialize(final NetworkModule networkModuleParam, final APIModule aPIModuleParam,
      final RoomModule roomModuleParam, final RepositoryModule repositoryModuleParam,
      final Application appParam) {
    // The three subcomponent-factory providers come first and depend on nothing else. Each
    // anonymous get() allocates a new factory that holds only a reference to this component. A
    // factory object is created only when an injector actually looks up the matching class.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuildModule_BindMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuildModule_BindMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Same pattern for ChatActivity: each lookup yields a new ChatActivitySubcomponentFactory, and
    // each create() on it builds a separate ChatActivitySubcomponentImpl.
    this.chatActivitySubcomponentFactoryProvider = new Provider<ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent.Factory get() {
        return new ChatActivitySubcomponentFactory();
      }
    };
    // Same pattern for the background service. Its subcomponent has no view model or injector to
    // set up.
    this.burningModeBackgroundServiceSubcomponentFactoryProvider = new Provider<ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent.Factory>() {
      @Override
      public ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent.Factory get(
          ) {
        return new BurningModeBackgroundServiceSubcomponentFactory();
      }
    };
    // The graph's root. Everything below that needs a Context reaches the Application through this
    // provider via bindContextProvider.
    this.appProvider = InstanceFactory.create(appParam);
    // The raw cast lets a Provider<Application> serve as a Provider<Context>, since Application
    // extends Context. DoubleCheck caches the first get(), which is the same instance
    // InstanceFactory would return anyway.
    this.bindContextProvider = DoubleCheck.provider((Provider) appProvider);
    // First memoised binding built on the Context. Example: the first get() runs the module method
    // with the Application as Context, and a later get() from MainViewModel or the interceptor
    // returns that same object without calling the module again.
    this.provideLocalAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideLocalAccountRepositoryFactory.create(repositoryModuleParam, bindContextProvider));
    // Needs both the Context and the local account provider assigned above; swapping these two
    // lines would pass a null local-account provider.
    this.provideTimeSaverRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideTimeSaverRepositoryFactory.create(repositoryModuleParam, bindContextProvider, provideLocalAccountRepositoryProvider));
    // Needs the local account and time saver providers, both assigned on the two lines above. No
    // DoubleCheck wraps it.
    this.notificationWork_AssistedFactoryProvider = NotificationWork_AssistedFactory_Factory.create(provideLocalAccountRepositoryProvider, provideTimeSaverRepositoryProvider);
    // Gson has no inputs besides the module, so its position among the network lines is free as
    // long as it precedes the Retrofit line.
    this.provideGSonProvider = DoubleCheck.provider(NetworkModule_ProvideGSonFactory.create(networkModuleParam));
    // The interceptor takes the Context and the local account provider. It must precede the
    // OkHttpClient line that consumes it.
    this.getRequestInterceptorProvider = DoubleCheck.provider(NetworkModule_GetRequestInterceptorFactory.create(networkModuleParam, bindContextProvider, provideLocalAccountRepositoryProvider));
    // Consumes the interceptor provider assigned just above.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, getRequestInterceptorProvider));
    // Consumes Gson and OkHttpClient. Both are assigned earlier, and the three API lines below
    // consume this one.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideGSonProvider, provideOkHttpClientProvider));
    // First API interface; it must come after Retrofit and before the study repository line.
    this.provideStudyAPIProvider = DoubleCheck.provider(APIModule_ProvideStudyAPIFactory.create(aPIModuleParam, provideRetrofitProvider));
    // The database needs only the Context. It must precede the ChatDao line.
    this.providesRoomDatabaseProvider = DoubleCheck.provider(RoomModule_ProvidesRoomDatabaseFactory.create(roomModuleParam, bindContextProvider));
    // The DAO is taken from the memoised database, so every ChatDao user shares one database.
    this.providesChatDaoProvider = DoubleCheck.provider(RoomModule_ProvidesChatDaoFactory.create(roomModuleParam, providesRoomDatabaseProvider));
    // The widest dependency list in this method. The Context, StudyAPI, time saver, ChatDao and
    // local account providers must all be assigned above this line.
    this.provideStudyRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideStudyRepositoryFactory.create(repositoryModuleParam, bindContextProvider, provideStudyAPIProvider, provideTimeSaverRepositoryProvider, providesChatDaoProvider, provideLocalAccountRepositoryProvider));
    // ChatAPI from the shared Retrofit. It is placed before the chat repository that consumes it.
    this.provideChatAPIProvider = DoubleCheck.provider(APIModule_ProvideChatAPIFactory.create(aPIModuleParam, provideRetrofitProvider));
    // Needs the Context, ChatAPI and ChatDao, all assigned above.
    this.provideChatRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideChatRepositoryFactory.create(repositoryModuleParam, bindContextProvider, provideChatAPIProvider, providesChatDaoProvider));
    // The sync worker factory needs the study, chat and local account providers, which is why it
    // comes after both repositories.
    this.syncWork_AssistedFactoryProvider = SyncWork_AssistedFactory_Factory.create(provideStudyRepositoryProvider, provideChatRepositoryProvider, provideLocalAccountRepositoryProvider);
    // The logout worker factory needs the local account, study and chat providers and ChatDao. All
    // are assigned above.
    this.logoutWork_AssistedFactoryProvider = LogoutWork_AssistedFactory_Factory.create(provideLocalAccountRepositoryProvider, provideStudyRepositoryProvider, provideChatRepositoryProvider, providesChatDaoProvider);
    // The last API interface. It is only needed by the account repository on the next line.
    this.provideAccountAPIProvider = DoubleCheck.provider(APIModule_ProvideAccountAPIFactory.create(aPIModuleParam, provideRetrofitProvider));
    // Final assignment. It needs the Context, AccountAPI, time saver and local account providers.
    // It has no consumer inside this method.
    this.provideAccountRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAccountRepositoryFactory.create(repositoryModuleParam, bindContextProvider, provideAccountAPIProvider, provideTimeSaverRepositoryProvider, provideLocalAccountRepositoryProvider));
  }

  // Fills the application's members. The application must be injected before any activity or
  // service asks it for an injector, because the dispatching injector reaches it only here.
  @Override
  public void inject(StudyMateApplication app) {
    injectStudyMateApplication(app);
  }

  // Each call returns a new AppWorkerFactory over a freshly built map. The providers in that map
  // are this component's fields, so the repositories a worker receives are the same instances the
  // view models use.
  @Override
  public AppWorkerFactory workerFactory() {
    return new AppWorkerFactory(
        mapOfClassOfAndProviderOfChildWorkerFactory());
  }

  // Sets only the dispatching injector on the application. That injector resolves MainActivity,
  // ChatActivity and BurningModeBackgroundService and throws for any other class it is asked to
  // inject.
  private StudyMateApplication injectStudyMateApplication(StudyMateApplication instance) {
    StudyMateApplication_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Creates one MainActivity subcomponent per injection request. Being an inner class, it lets the
  // subcomponent read this component's providers through DaggerAppComponent.this.
  private final class MainActivitySubcomponentFactory implements ActivityBuildModule_BindMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuildModule_BindMainActivity.MainActivitySubcomponent create(MainActivity activity) {
      // A null activity stops here with a NullPointerException, before any subcomponent or
      // fragment provider is allocated.
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  // Static, because it needs no component yet; it is the only place that calls the private
  // constructor.
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Application appParam) {
      // Rejects a null Application with a NullPointerException before any module or provider is
      // built.
      Preconditions.checkNotNull(appParam);
      // New module objects are made for every component. The modules are instantiated here rather
      // than supplied by the caller, so create() takes only the Application.
      return new DaggerAppComponent(new NetworkModule(), new APIModule(), new RoomModule(), new RepositoryModule(), appParam);
    }
  }

  // Subcomponent built for one MainActivity injection. It holds 21 fragment-factory providers and
  // builds a MainViewModel from the root's memoised repositories. The fragment factories are its
  // inner classes, so fragments dispatched through this activity's injector get subcomponents tied
  // to this instance.
  private final class MainActivitySubcomponentImpl implements ActivityBuildModule_BindMainActivity.MainActivitySubcomponent {
    /**
     * This field and the twenty after it are assigned only in initialize. Each returns a new
     * fragment subcomponent factory per get(); none of them caches a factory between lookups.
     */
    private Provider<FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory> statisticsEditFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory> abusiveUsersFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory> memberTerms1FragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory> memberTerms2FragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory> joinFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory> studyRoomStatisticsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory> resetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory> stopWatchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory> studyRoomFontStyleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory> studyRoomListFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory> studyRoomDetailFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory> publicStudyRoomListFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory> studyRoomSettingFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory> createStudyRoomFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory> settingFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory> contactUsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory> changeMyInfoFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory> searchStudyRoomFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory> getMyInfoFragmentSubcomponentFactoryProvider;

    /**
     * All fragment providers are set before the constructor returns, so the injector built later
     * in injectMainActivity never sees an unassigned field.
     */
    private MainActivitySubcomponentImpl(MainActivity instance) {

      initialize(instance);

    }

    /**
     * Builds the activity-level class table that MainActivity's injector uses, one call per
     * injectMainActivity.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // 24 entries = 3 root providers (both activities and the service) + 21 fragment providers.
      // Example: injecting a StopWatchFragment through this map finds
      // stopWatchFragmentSubcomponentFactoryProvider, whose get() yields a new
      // StopWatchFragmentSubcomponentFactory; create() null-checks the fragment and inject() sets
      // a new StopWatchViewModel.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(ChatActivity.class, (Provider) DaggerAppComponent.this.chatActivitySubcomponentFactoryProvider).put(BurningModeBackgroundService.class, (Provider) DaggerAppComponent.this.burningModeBackgroundServiceSubcomponentFactoryProvider).put(StatisticsEditFragment.class, (Provider) statisticsEditFragmentSubcomponentFactoryProvider).put(AbusiveUsersFragment.class, (Provider) abusiveUsersFragmentSubcomponentFactoryProvider).put(MemberTerms1Fragment.class, (Provider) memberTerms1FragmentSubcomponentFactoryProvider).put(MemberTerms2Fragment.class, (Provider) memberTerms2FragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(JoinFragment.class, (Provider) joinFragmentSubcomponentFactoryProvider).put(StudyRoomStatisticsFragment.class, (Provider) studyRoomStatisticsFragmentSubcomponentFactoryProvider).put(ResetPasswordFragment.class, (Provider) resetPasswordFragmentSubcomponentFactoryProvider).put(StopWatchFragment.class, (Provider) stopWatchFragmentSubcomponentFactoryProvider).put(StudyRoomFontStyleFragment.class, (Provider) studyRoomFontStyleFragmentSubcomponentFactoryProvider).put(StudyRoomListFragment.class, (Provider) studyRoomListFragmentSubcomponentFactoryProvider).put(StudyRoomDetailFragment.class, (Provider) studyRoomDetailFragmentSubcomponentFactoryProvider).put(PublicStudyRoomListFragment.class, (Provider) publicStudyRoomListFragmentSubcomponentFactoryProvider).put(StudyRoomSettingFragment.class, (Provider) studyRoomSettingFragmentSubcomponentFactoryProvider).put(CreateStudyRoomFragment.class, (Provider) createStudyRoomFragmentSubcomponentFactoryProvider).put(SettingFragment.class, (Provider) settingFragmentSubcomponentFactoryProvider).put(ContactUsFragment.class, (Provider) contactUsFragmentSubcomponentFactoryProvider).put(ChangeMyInfoFragment.class, (Provider) changeMyInfoFragmentSubcomponentFactoryProvider).put(SearchStudyRoomFragment.class, (Provider) searchStudyRoomFragmentSubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(GetMyInfoFragment.class, (Provider) getMyInfoFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // As at the root, the string-keyed map is empty, so only the 24 class entries can match an
      // instance this injector is given.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Builds a new MainViewModel on each call from the account, study and local account
     * repositories. The repositories are shared with every other view model; the MainViewModel
     * object is not.
     */
    private MainViewModel mainViewModel() {
      return new MainViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
    }

    /**
     * Unlike the root initialize, none of these 21 providers takes another as input, so their
     * order among themselves carries no dependency.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity instance) {
      // Each anonymous provider allocates its factory lazily. A fragment class that is never
      // injected never gets a factory object.
      this.statisticsEditFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory get(
            ) {
          return new StatisticsEditFragmentSubcomponentFactory();
        }
      };
      this.abusiveUsersFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory get(
            ) {
          return new AbusiveUsersFragmentSubcomponentFactory();
        }
      };
      this.memberTerms1FragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory get(
            ) {
          return new MemberTerms1FragmentSubcomponentFactory();
        }
      };
      this.memberTerms2FragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory get(
            ) {
          return new MemberTerms2FragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory get() {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.joinFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory get() {
          return new JoinFragmentSubcomponentFactory();
        }
      };
      this.studyRoomStatisticsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomStatisticsFragmentSubcomponentFactory();
        }
      };
      this.resetPasswordFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new ResetPasswordFragmentSubcomponentFactory();
        }
      };
      this.stopWatchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory get(
            ) {
          return new StopWatchFragmentSubcomponentFactory();
        }
      };
      this.studyRoomFontStyleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomFontStyleFragmentSubcomponentFactory();
        }
      };
      this.studyRoomListFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomListFragmentSubcomponentFactory();
        }
      };
      this.studyRoomDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomDetailFragmentSubcomponentFactory();
        }
      };
      this.publicStudyRoomListFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory get(
            ) {
          return new PublicStudyRoomListFragmentSubcomponentFactory();
        }
      };
      this.studyRoomSettingFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomSettingFragmentSubcomponentFactory();
        }
      };
      this.createStudyRoomFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory get(
            ) {
          return new CreateStudyRoomFragmentSubcomponentFactory();
        }
      };
      this.settingFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory get(
            ) {
          return new SettingFragmentSubcomponentFactory();
        }
      };
      this.contactUsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory get(
            ) {
          return new ContactUsFragmentSubcomponentFactory();
        }
      };
      this.changeMyInfoFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory get(
            ) {
          return new ChangeMyInfoFragmentSubcomponentFactory();
        }
      };
      this.searchStudyRoomFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory get(
            ) {
          return new SearchStudyRoomFragmentSubcomponentFactory();
        }
      };
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };
      this.getMyInfoFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory get(
            ) {
          return new GetMyInfoFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Entry point the activity subcomponent exposes; everything happens in injectMainActivity.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets two members on MainActivity: an injector built from the 24-entry map, and a fresh
     * MainViewModel. Injecting the same activity twice replaces both with new objects, while the
     * repositories inside stay the same.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectViewModel(instance, mainViewModel());
      return instance;
    }

    /**
     * Creates a StatisticsEditFragment subcomponent per injection; a null fragment throws a
     * NullPointerException in create().
     */
    private final class StatisticsEditFragmentSubcomponentFactory implements FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent create(
          StatisticsEditFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StatisticsEditFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Holds no fields. All its state lives in the root component's providers, reached through
     * DaggerAppComponent.this.
     */
    private final class StatisticsEditFragmentSubcomponentImpl implements FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent {
      private StatisticsEditFragmentSubcomponentImpl(StatisticsEditFragment instance) {


      }

      /**
       * StatisticsEditViewModel takes three inputs: the Context, the study repository and the
       * local account store. It is the same set StudyRoomStatisticsViewModel receives.
       */
      private StatisticsEditViewModel statisticsEditViewModel() {
        return new StatisticsEditViewModel(DaggerAppComponent.this.bindContextProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StatisticsEditFragment fragment) {
        injectStatisticsEditFragment(fragment);
      }

      /**
       * Sets only the view model. Fragments get no dispatching injector of their own, so nothing
       * can be injected through a fragment here.
       */
      private StatisticsEditFragment injectStatisticsEditFragment(StatisticsEditFragment instance) {
        StatisticsEditFragment_MembersInjector.injectViewModel(instance, statisticsEditViewModel());
        return instance;
      }
    }

    /**
     * Factory for AbusiveUsersFragment subcomponents. It follows the same create-then-inject path
     * as the others: null check, new subcomponent, then inject() sets the view model.
     */
    private final class AbusiveUsersFragmentSubcomponentFactory implements FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent create(
          AbusiveUsersFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AbusiveUsersFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AbusiveUsersFragmentSubcomponentImpl implements FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent {
      private AbusiveUsersFragmentSubcomponentImpl(AbusiveUsersFragment instance) {


      }

      private AbusiveUsersViewModel abusiveUsersViewModel() {
        // AbusiveUsersViewModel depends only on the study repository.
        return new AbusiveUsersViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(AbusiveUsersFragment fragment) {
        injectAbusiveUsersFragment(fragment);
      }

      private AbusiveUsersFragment injectAbusiveUsersFragment(AbusiveUsersFragment instance) {
        AbusiveUsersFragment_MembersInjector.injectViewModel(instance, abusiveUsersViewModel());
        return instance;
      }
    }

    /**
     * Factory for MemberTerms1Fragment subcomponents.
     */
    private final class MemberTerms1FragmentSubcomponentFactory implements FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent create(
          MemberTerms1Fragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MemberTerms1FragmentSubcomponentImpl(fragment);
      }
    }

    private final class MemberTerms1FragmentSubcomponentImpl implements FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent {
      private MemberTerms1FragmentSubcomponentImpl(MemberTerms1Fragment instance) {


      }

      private JoinViewModel joinViewModel() {
        // Builds a JoinViewModel from the account repository for MemberTerms1Fragment.
        return new JoinViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(MemberTerms1Fragment fragment) {
        injectMemberTerms1Fragment(fragment);
      }

      private MemberTerms1Fragment injectMemberTerms1Fragment(MemberTerms1Fragment instance) {
        // MemberTerms1Fragment receives a JoinViewModel, not a view model of its own type. Each
        // injection still produces a separate JoinViewModel object, so it is not the same instance
        // JoinFragment holds.
        MemberTerms1Fragment_MembersInjector.injectViewModel(instance, joinViewModel());
        return instance;
      }
    }

    /**
     * Factory for MemberTerms2Fragment subcomponents.
     */
    private final class MemberTerms2FragmentSubcomponentFactory implements FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent create(
          MemberTerms2Fragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MemberTerms2FragmentSubcomponentImpl(fragment);
      }
    }

    private final class MemberTerms2FragmentSubcomponentImpl implements FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent {
      private MemberTerms2FragmentSubcomponentImpl(MemberTerms2Fragment instance) {


      }

      private JoinViewModel joinViewModel() {
        return new JoinViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(MemberTerms2Fragment fragment) {
        injectMemberTerms2Fragment(fragment);
      }

      private MemberTerms2Fragment injectMemberTerms2Fragment(MemberTerms2Fragment instance) {
        // MemberTerms2Fragment also receives a new JoinViewModel per injection. It is separate
        // from the ones given to MemberTerms1Fragment and JoinFragment, though all wrap the one
        // account repository.
        MemberTerms2Fragment_MembersInjector.injectViewModel(instance, joinViewModel());
        return instance;
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        // LoginViewModel takes only the account repository. This same construction is repeated in
        // the subcomponents of seven other fragment classes.
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class JoinFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent create(
          JoinFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new JoinFragmentSubcomponentImpl(fragment);
      }
    }

    private final class JoinFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent {
      private JoinFragmentSubcomponentImpl(JoinFragment instance) {


      }

      private JoinViewModel joinViewModel() {
        // JoinFragment's own JoinViewModel, built from the account repository.
        return new JoinViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(JoinFragment fragment) {
        injectJoinFragment(fragment);
      }

      private JoinFragment injectJoinFragment(JoinFragment instance) {
        JoinFragment_MembersInjector.injectViewModel(instance, joinViewModel());
        return instance;
      }
    }

    private final class StudyRoomStatisticsFragmentSubcomponentFactory implements FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent create(
          StudyRoomStatisticsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomStatisticsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomStatisticsFragmentSubcomponentImpl implements FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent {
      private StudyRoomStatisticsFragmentSubcomponentImpl(StudyRoomStatisticsFragment instance) {


      }

      private StudyRoomStatisticsViewModel studyRoomStatisticsViewModel() {
        // Same three inputs as StatisticsEditViewModel: the Context, the study repository and the
        // local account store.
        return new StudyRoomStatisticsViewModel(DaggerAppComponent.this.bindContextProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomStatisticsFragment fragment) {
        injectStudyRoomStatisticsFragment(fragment);
      }

      private StudyRoomStatisticsFragment injectStudyRoomStatisticsFragment(
          StudyRoomStatisticsFragment instance) {
        StudyRoomStatisticsFragment_MembersInjector.injectViewModel(instance, studyRoomStatisticsViewModel());
        return instance;
      }
    }

    private final class ResetPasswordFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent create(
          ResetPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ResetPasswordFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ResetPasswordFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent {
      private ResetPasswordFragmentSubcomponentImpl(ResetPasswordFragment instance) {


      }

      private ResetPasswordViewModel resetPasswordViewModel() {
        // ResetPasswordViewModel is built from the account repository alone.
        return new ResetPasswordViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(ResetPasswordFragment fragment) {
        injectResetPasswordFragment(fragment);
      }

      private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
        ResetPasswordFragment_MembersInjector.injectViewModel(instance, resetPasswordViewModel());
        return instance;
      }
    }

    private final class StopWatchFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent create(
          StopWatchFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StopWatchFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StopWatchFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent {
      private StopWatchFragmentSubcomponentImpl(StopWatchFragment instance) {


      }

      private StopWatchViewModel stopWatchViewModel() {
        // StopWatchViewModel has the widest input list among the fragment view models: the
        // account, study, time saver and local account stores. Every one of them is memoised at
        // the root.
        return new StopWatchViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideTimeSaverRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StopWatchFragment fragment) {
        injectStopWatchFragment(fragment);
      }

      private StopWatchFragment injectStopWatchFragment(StopWatchFragment instance) {
        StopWatchFragment_MembersInjector.injectViewModel(instance, stopWatchViewModel());
        return instance;
      }
    }

    private final class StudyRoomFontStyleFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent create(
          StudyRoomFontStyleFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomFontStyleFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomFontStyleFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent {
      private StudyRoomFontStyleFragmentSubcomponentImpl(StudyRoomFontStyleFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        // StudyRoomFontStyleFragment receives a LoginViewModel built from the account repository.
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomFontStyleFragment fragment) {
        injectStudyRoomFontStyleFragment(fragment);
      }

      private StudyRoomFontStyleFragment injectStudyRoomFontStyleFragment(
          StudyRoomFontStyleFragment instance) {
        StudyRoomFontStyleFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class StudyRoomListFragmentSubcomponentFactory implements FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent create(
          StudyRoomListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomListFragmentSubcomponentImpl implements FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent {
      private StudyRoomListFragmentSubcomponentImpl(StudyRoomListFragment instance) {


      }

      private StudyRoomListViewModel studyRoomListViewModel() {
        // StudyRoomListViewModel takes only the study repository.
        return new StudyRoomListViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomListFragment fragment) {
        injectStudyRoomListFragment(fragment);
      }

      private StudyRoomListFragment injectStudyRoomListFragment(StudyRoomListFragment instance) {
        StudyRoomListFragment_MembersInjector.injectViewModel(instance, studyRoomListViewModel());
        return instance;
      }
    }

    private final class StudyRoomDetailFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent create(
          StudyRoomDetailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomDetailFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomDetailFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent {
      private StudyRoomDetailFragmentSubcomponentImpl(StudyRoomDetailFragment instance) {


      }

      private StudyRoomDetailViewModel studyRoomDetailViewModel() {
        // StudyRoomDetailViewModel combines the local account store with the study and chat
        // repositories. It is the only fragment view model here that reads the chat repository.
        return new StudyRoomDetailViewModel(DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideChatRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomDetailFragment fragment) {
        injectStudyRoomDetailFragment(fragment);
      }

      private StudyRoomDetailFragment injectStudyRoomDetailFragment(
          StudyRoomDetailFragment instance) {
        StudyRoomDetailFragment_MembersInjector.injectViewModel(instance, studyRoomDetailViewModel());
        return instance;
      }
    }

    private final class PublicStudyRoomListFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent create(
          PublicStudyRoomListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PublicStudyRoomListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PublicStudyRoomListFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent {
      private PublicStudyRoomListFragmentSubcomponentImpl(PublicStudyRoomListFragment instance) {


      }

      private PublicStudyRoomListViewModel publicStudyRoomListViewModel() {
        // PublicStudyRoomListViewModel is built from the study repository.
        return new PublicStudyRoomListViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(PublicStudyRoomListFragment fragment) {
        injectPublicStudyRoomListFragment(fragment);
      }

      private PublicStudyRoomListFragment injectPublicStudyRoomListFragment(
          PublicStudyRoomListFragment instance) {
        PublicStudyRoomListFragment_MembersInjector.injectViewModel(instance, publicStudyRoomListViewModel());
        return instance;
      }
    }

    private final class StudyRoomSettingFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent create(
          StudyRoomSettingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomSettingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomSettingFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent {
      private StudyRoomSettingFragmentSubcomponentImpl(StudyRoomSettingFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomSettingFragment fragment) {
        injectStudyRoomSettingFragment(fragment);
      }

      private StudyRoomSettingFragment injectStudyRoomSettingFragment(
          StudyRoomSettingFragment instance) {
        // StudyRoomSettingFragment is given a new LoginViewModel on each injection.
        StudyRoomSettingFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class CreateStudyRoomFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent create(
          CreateStudyRoomFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CreateStudyRoomFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CreateStudyRoomFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent {
      private CreateStudyRoomFragmentSubcomponentImpl(CreateStudyRoomFragment instance) {


      }

      private CreateStudyRoomViewModel createStudyRoomViewModel() {
        // CreateStudyRoomViewModel depends only on the study repository.
        return new CreateStudyRoomViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(CreateStudyRoomFragment fragment) {
        injectCreateStudyRoomFragment(fragment);
      }

      private CreateStudyRoomFragment injectCreateStudyRoomFragment(CreateStudyRoomFragment instance) {
        CreateStudyRoomFragment_MembersInjector.injectViewModel(instance, createStudyRoomViewModel());
        return instance;
      }
    }

    private final class SettingFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent create(
          SettingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SettingFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent {
      private SettingFragmentSubcomponentImpl(SettingFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(SettingFragment fragment) {
        injectSettingFragment(fragment);
      }

      private SettingFragment injectSettingFragment(SettingFragment instance) {
        // SettingFragment receives a LoginViewModel.
        SettingFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class ContactUsFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent create(
          ContactUsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ContactUsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ContactUsFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent {
      private ContactUsFragmentSubcomponentImpl(ContactUsFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(ContactUsFragment fragment) {
        injectContactUsFragment(fragment);
      }

      private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
        // ContactUsFragment receives a LoginViewModel.
        ContactUsFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class ChangeMyInfoFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent create(
          ChangeMyInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChangeMyInfoFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ChangeMyInfoFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent {
      private ChangeMyInfoFragmentSubcomponentImpl(ChangeMyInfoFragment instance) {


      }

      private ChangeMyInfoViewModel changeMyInfoViewModel() {
        // ChangeMyInfoViewModel is built from the account repository.
        return new ChangeMyInfoViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(ChangeMyInfoFragment fragment) {
        injectChangeMyInfoFragment(fragment);
      }

      private ChangeMyInfoFragment injectChangeMyInfoFragment(ChangeMyInfoFragment instance) {
        ChangeMyInfoFragment_MembersInjector.injectViewModel(instance, changeMyInfoViewModel());
        return instance;
      }
    }

    private final class SearchStudyRoomFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent create(
          SearchStudyRoomFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchStudyRoomFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SearchStudyRoomFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent {
      private SearchStudyRoomFragmentSubcomponentImpl(SearchStudyRoomFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(SearchStudyRoomFragment fragment) {
        injectSearchStudyRoomFragment(fragment);
      }

      private SearchStudyRoomFragment injectSearchStudyRoomFragment(SearchStudyRoomFragment instance) {
        // SearchStudyRoomFragment receives a LoginViewModel.
        SearchStudyRoomFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class AboutFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent create(
          AboutFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AboutFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // AboutFragment receives a LoginViewModel.
        AboutFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class GetMyInfoFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent create(
          GetMyInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new GetMyInfoFragmentSubcomponentImpl(fragment);
      }
    }

    private final class GetMyInfoFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent {
      private GetMyInfoFragmentSubcomponentImpl(GetMyInfoFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(GetMyInfoFragment fragment) {
        injectGetMyInfoFragment(fragment);
      }

      private GetMyInfoFragment injectGetMyInfoFragment(GetMyInfoFragment instance) {
        // GetMyInfoFragment receives a LoginViewModel, which completes the 21 fragment bindings
        // reachable from MainActivity.
        GetMyInfoFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }
  }

  // Creates one ChatActivity subcomponent per injection; a null activity throws a
  // NullPointerException before any allocation.
  private final class ChatActivitySubcomponentFactory implements ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent.Factory {
    @Override
    public ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent create(ChatActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ChatActivitySubcomponentImpl(activity);
    }
  }

  // Parallel to the MainActivity subcomponent but independent of it. Its 21 fragment factories are
  // its own inner classes, so fragments dispatched through a ChatActivity's injector are served by
  // this instance. It hands the activity a ChatViewModel instead of a MainViewModel.
  private final class ChatActivitySubcomponentImpl implements ActivityBuildModule_BindChatActivity.ChatActivitySubcomponent {
    /**
     * Same 21 fragment keys as the MainActivity subcomponent. These fields are separate copies,
     * set in this class's initialize.
     */
    private Provider<FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory> statisticsEditFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory> abusiveUsersFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory> memberTerms1FragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory> memberTerms2FragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory> joinFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory> studyRoomStatisticsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory> resetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory> stopWatchFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory> studyRoomFontStyleFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory> studyRoomListFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory> studyRoomDetailFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory> publicStudyRoomListFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory> studyRoomSettingFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory> createStudyRoomFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory> settingFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory> contactUsFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory> changeMyInfoFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory> searchStudyRoomFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory> getMyInfoFragmentSubcomponentFactoryProvider;

    /**
     * As in the MainActivity subcomponent, every fragment provider is assigned before construction
     * ends.
     */
    private ChatActivitySubcomponentImpl(ChatActivity instance) {

      initialize(instance);

    }

    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The same 24 keys as MainActivity's map (3 root + 21 fragment), but the fragment values are
      // this subcomponent's fields. The three root entries still point at the shared
      // DaggerAppComponent providers.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(ChatActivity.class, (Provider) DaggerAppComponent.this.chatActivitySubcomponentFactoryProvider).put(BurningModeBackgroundService.class, (Provider) DaggerAppComponent.this.burningModeBackgroundServiceSubcomponentFactoryProvider).put(StatisticsEditFragment.class, (Provider) statisticsEditFragmentSubcomponentFactoryProvider).put(AbusiveUsersFragment.class, (Provider) abusiveUsersFragmentSubcomponentFactoryProvider).put(MemberTerms1Fragment.class, (Provider) memberTerms1FragmentSubcomponentFactoryProvider).put(MemberTerms2Fragment.class, (Provider) memberTerms2FragmentSubcomponentFactoryProvider).put(LoginFragment.class, (Provider) loginFragmentSubcomponentFactoryProvider).put(JoinFragment.class, (Provider) joinFragmentSubcomponentFactoryProvider).put(StudyRoomStatisticsFragment.class, (Provider) studyRoomStatisticsFragmentSubcomponentFactoryProvider).put(ResetPasswordFragment.class, (Provider) resetPasswordFragmentSubcomponentFactoryProvider).put(StopWatchFragment.class, (Provider) stopWatchFragmentSubcomponentFactoryProvider).put(StudyRoomFontStyleFragment.class, (Provider) studyRoomFontStyleFragmentSubcomponentFactoryProvider).put(StudyRoomListFragment.class, (Provider) studyRoomListFragmentSubcomponentFactoryProvider).put(StudyRoomDetailFragment.class, (Provider) studyRoomDetailFragmentSubcomponentFactoryProvider).put(PublicStudyRoomListFragment.class, (Provider) publicStudyRoomListFragmentSubcomponentFactoryProvider).put(StudyRoomSettingFragment.class, (Provider) studyRoomSettingFragmentSubcomponentFactoryProvider).put(CreateStudyRoomFragment.class, (Provider) createStudyRoomFragmentSubcomponentFactoryProvider).put(SettingFragment.class, (Provider) settingFragmentSubcomponentFactoryProvider).put(ContactUsFragment.class, (Provider) contactUsFragmentSubcomponentFactoryProvider).put(ChangeMyInfoFragment.class, (Provider) changeMyInfoFragmentSubcomponentFactoryProvider).put(SearchStudyRoomFragment.class, (Provider) searchStudyRoomFragmentSubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(GetMyInfoFragment.class, (Provider) getMyInfoFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // A new injector is built per injectChatActivity call, with the usual empty string-keyed
      // map.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * ChatViewModel takes the account, chat and local account repositories. It is the only view
     * model here besides StudyRoomDetailViewModel that reads the chat repository.
     */
    private ChatViewModel chatViewModel() {
      return new ChatViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get(), DaggerAppComponent.this.provideChatRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
    }

    /**
     * The 21 assignments below mirror the MainActivity subcomponent's, but each new factory is
     * bound to this ChatActivity subcomponent as its enclosing instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChatActivity instance) {
      // Lazily creates this subcomponent's own StatisticsEditFragmentSubcomponentFactory on
      // lookup.
      this.statisticsEditFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory get(
            ) {
          return new StatisticsEditFragmentSubcomponentFactory();
        }
      };
      this.abusiveUsersFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory get(
            ) {
          return new AbusiveUsersFragmentSubcomponentFactory();
        }
      };
      this.memberTerms1FragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory get(
            ) {
          return new MemberTerms1FragmentSubcomponentFactory();
        }
      };
      this.memberTerms2FragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory get(
            ) {
          return new MemberTerms2FragmentSubcomponentFactory();
        }
      };
      this.loginFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory get(
            ) {
          return new LoginFragmentSubcomponentFactory();
        }
      };
      this.joinFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory get() {
          return new JoinFragmentSubcomponentFactory();
        }
      };
      this.studyRoomStatisticsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomStatisticsFragmentSubcomponentFactory();
        }
      };
      this.resetPasswordFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory get(
            ) {
          return new ResetPasswordFragmentSubcomponentFactory();
        }
      };
      this.stopWatchFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory get(
            ) {
          return new StopWatchFragmentSubcomponentFactory();
        }
      };
      this.studyRoomFontStyleFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomFontStyleFragmentSubcomponentFactory();
        }
      };
      this.studyRoomListFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomListFragmentSubcomponentFactory();
        }
      };
      this.studyRoomDetailFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomDetailFragmentSubcomponentFactory();
        }
      };
      this.publicStudyRoomListFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory get(
            ) {
          return new PublicStudyRoomListFragmentSubcomponentFactory();
        }
      };
      this.studyRoomSettingFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory get(
            ) {
          return new StudyRoomSettingFragmentSubcomponentFactory();
        }
      };
      this.createStudyRoomFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory get(
            ) {
          return new CreateStudyRoomFragmentSubcomponentFactory();
        }
      };
      this.settingFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory get(
            ) {
          return new SettingFragmentSubcomponentFactory();
        }
      };
      this.contactUsFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory get(
            ) {
          return new ContactUsFragmentSubcomponentFactory();
        }
      };
      this.changeMyInfoFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory get(
            ) {
          return new ChangeMyInfoFragmentSubcomponentFactory();
        }
      };
      this.searchStudyRoomFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory get(
            ) {
          return new SearchStudyRoomFragmentSubcomponentFactory();
        }
      };
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };
      this.getMyInfoFragmentSubcomponentFactoryProvider = new Provider<FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory get(
            ) {
          return new GetMyInfoFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    /**
     * Gives ChatActivity a fresh 24-entry injector and a new ChatViewModel. Repeated injection
     * replaces both, while the repositories stay shared.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      ChatActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ChatActivity_MembersInjector.injectViewModel(instance, chatViewModel());
      return instance;
    }

    /**
     * This subcomponent's StatisticsEditFragment factory; it null-checks the fragment before
     * building the subcomponent.
     */
    private final class StatisticsEditFragmentSubcomponentFactory implements FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent create(
          StatisticsEditFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StatisticsEditFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StatisticsEditFragmentSubcomponentImpl implements FragmentBuildModule_ContributeStatisticsEditFragment.StatisticsEditFragmentSubcomponent {
      private StatisticsEditFragmentSubcomponentImpl(StatisticsEditFragment instance) {


      }

      private StatisticsEditViewModel statisticsEditViewModel() {
        // Same inputs as the MainActivity-side version: the Context, the study repository and the
        // local account store, all from the root.
        return new StatisticsEditViewModel(DaggerAppComponent.this.bindContextProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StatisticsEditFragment fragment) {
        injectStatisticsEditFragment(fragment);
      }

      private StatisticsEditFragment injectStatisticsEditFragment(StatisticsEditFragment instance) {
        StatisticsEditFragment_MembersInjector.injectViewModel(instance, statisticsEditViewModel());
        return instance;
      }
    }

    private final class AbusiveUsersFragmentSubcomponentFactory implements FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent create(
          AbusiveUsersFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AbusiveUsersFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AbusiveUsersFragmentSubcomponentImpl implements FragmentBuildModule_ContributeAbusiveUsersFragment.AbusiveUsersFragmentSubcomponent {
      private AbusiveUsersFragmentSubcomponentImpl(AbusiveUsersFragment instance) {


      }

      private AbusiveUsersViewModel abusiveUsersViewModel() {
        // Study repository only, as on the MainActivity side.
        return new AbusiveUsersViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(AbusiveUsersFragment fragment) {
        injectAbusiveUsersFragment(fragment);
      }

      private AbusiveUsersFragment injectAbusiveUsersFragment(AbusiveUsersFragment instance) {
        AbusiveUsersFragment_MembersInjector.injectViewModel(instance, abusiveUsersViewModel());
        return instance;
      }
    }

    private final class MemberTerms1FragmentSubcomponentFactory implements FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent create(
          MemberTerms1Fragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MemberTerms1FragmentSubcomponentImpl(fragment);
      }
    }

    private final class MemberTerms1FragmentSubcomponentImpl implements FragmentBuildModule_ContributeMemberTerms1Fragment.MemberTerms1FragmentSubcomponent {
      private MemberTerms1FragmentSubcomponentImpl(MemberTerms1Fragment instance) {


      }

      private JoinViewModel joinViewModel() {
        // JoinViewModel for MemberTerms1Fragment when it is dispatched through this subcomponent.
        return new JoinViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(MemberTerms1Fragment fragment) {
        injectMemberTerms1Fragment(fragment);
      }

      private MemberTerms1Fragment injectMemberTerms1Fragment(MemberTerms1Fragment instance) {
        MemberTerms1Fragment_MembersInjector.injectViewModel(instance, joinViewModel());
        return instance;
      }
    }

    private final class MemberTerms2FragmentSubcomponentFactory implements FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent create(
          MemberTerms2Fragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MemberTerms2FragmentSubcomponentImpl(fragment);
      }
    }

    private final class MemberTerms2FragmentSubcomponentImpl implements FragmentBuildModule_ContributeMemberTerms2Fragment.MemberTerms2FragmentSubcomponent {
      private MemberTerms2FragmentSubcomponentImpl(MemberTerms2Fragment instance) {


      }

      private JoinViewModel joinViewModel() {
        // JoinViewModel for MemberTerms2Fragment, again new per injection.
        return new JoinViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(MemberTerms2Fragment fragment) {
        injectMemberTerms2Fragment(fragment);
      }

      private MemberTerms2Fragment injectMemberTerms2Fragment(MemberTerms2Fragment instance) {
        MemberTerms2Fragment_MembersInjector.injectViewModel(instance, joinViewModel());
        return instance;
      }
    }

    private final class LoginFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent create(
          LoginFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LoginFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LoginFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentLogin.LoginFragmentSubcomponent {
      private LoginFragmentSubcomponentImpl(LoginFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        // LoginViewModel from the account repository for LoginFragment on the chat side.
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(LoginFragment fragment) {
        injectLoginFragment(fragment);
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        LoginFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class JoinFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent create(
          JoinFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new JoinFragmentSubcomponentImpl(fragment);
      }
    }

    private final class JoinFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentJoin.JoinFragmentSubcomponent {
      private JoinFragmentSubcomponentImpl(JoinFragment instance) {


      }

      private JoinViewModel joinViewModel() {
        // JoinFragment's JoinViewModel on the chat side.
        return new JoinViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(JoinFragment fragment) {
        injectJoinFragment(fragment);
      }

      private JoinFragment injectJoinFragment(JoinFragment instance) {
        JoinFragment_MembersInjector.injectViewModel(instance, joinViewModel());
        return instance;
      }
    }

    private final class StudyRoomStatisticsFragmentSubcomponentFactory implements FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent create(
          StudyRoomStatisticsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomStatisticsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomStatisticsFragmentSubcomponentImpl implements FragmentBuildModule_ContributeStudyRoomStatisticsFragment.StudyRoomStatisticsFragmentSubcomponent {
      private StudyRoomStatisticsFragmentSubcomponentImpl(StudyRoomStatisticsFragment instance) {


      }

      private StudyRoomStatisticsViewModel studyRoomStatisticsViewModel() {
        // Context, study repository and local account store, the same trio as the statistics edit
        // binding.
        return new StudyRoomStatisticsViewModel(DaggerAppComponent.this.bindContextProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomStatisticsFragment fragment) {
        injectStudyRoomStatisticsFragment(fragment);
      }

      private StudyRoomStatisticsFragment injectStudyRoomStatisticsFragment(
          StudyRoomStatisticsFragment instance) {
        StudyRoomStatisticsFragment_MembersInjector.injectViewModel(instance, studyRoomStatisticsViewModel());
        return instance;
      }
    }

    private final class ResetPasswordFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent create(
          ResetPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ResetPasswordFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ResetPasswordFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentResetPassword.ResetPasswordFragmentSubcomponent {
      private ResetPasswordFragmentSubcomponentImpl(ResetPasswordFragment instance) {


      }

      private ResetPasswordViewModel resetPasswordViewModel() {
        // Account repository only.
        return new ResetPasswordViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(ResetPasswordFragment fragment) {
        injectResetPasswordFragment(fragment);
      }

      private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
        ResetPasswordFragment_MembersInjector.injectViewModel(instance, resetPasswordViewModel());
        return instance;
      }
    }

    private final class StopWatchFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent create(
          StopWatchFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StopWatchFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StopWatchFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStopWatch.StopWatchFragmentSubcomponent {
      private StopWatchFragmentSubcomponentImpl(StopWatchFragment instance) {


      }

      private StopWatchViewModel stopWatchViewModel() {
        // Four root stores feed StopWatchViewModel here too: account, study, time saver and local
        // account.
        return new StopWatchViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideTimeSaverRepositoryProvider.get(), DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StopWatchFragment fragment) {
        injectStopWatchFragment(fragment);
      }

      private StopWatchFragment injectStopWatchFragment(StopWatchFragment instance) {
        StopWatchFragment_MembersInjector.injectViewModel(instance, stopWatchViewModel());
        return instance;
      }
    }

    private final class StudyRoomFontStyleFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent create(
          StudyRoomFontStyleFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomFontStyleFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomFontStyleFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStudyRoomFontStyle.StudyRoomFontStyleFragmentSubcomponent {
      private StudyRoomFontStyleFragmentSubcomponentImpl(StudyRoomFontStyleFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomFontStyleFragment fragment) {
        injectStudyRoomFontStyleFragment(fragment);
      }

      private StudyRoomFontStyleFragment injectStudyRoomFontStyleFragment(
          StudyRoomFontStyleFragment instance) {
        // StudyRoomFontStyleFragment again receives a LoginViewModel through this subcomponent.
        StudyRoomFontStyleFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class StudyRoomListFragmentSubcomponentFactory implements FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent create(
          StudyRoomListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomListFragmentSubcomponentImpl implements FragmentBuildModule_ContributePlanViewPagerFragment.StudyRoomListFragmentSubcomponent {
      private StudyRoomListFragmentSubcomponentImpl(StudyRoomListFragment instance) {


      }

      private StudyRoomListViewModel studyRoomListViewModel() {
        // Study repository only.
        return new StudyRoomListViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomListFragment fragment) {
        injectStudyRoomListFragment(fragment);
      }

      private StudyRoomListFragment injectStudyRoomListFragment(StudyRoomListFragment instance) {
        StudyRoomListFragment_MembersInjector.injectViewModel(instance, studyRoomListViewModel());
        return instance;
      }
    }

    private final class StudyRoomDetailFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent create(
          StudyRoomDetailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomDetailFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomDetailFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStudyRoomDetail.StudyRoomDetailFragmentSubcomponent {
      private StudyRoomDetailFragmentSubcomponentImpl(StudyRoomDetailFragment instance) {


      }

      private StudyRoomDetailViewModel studyRoomDetailViewModel() {
        // Local account store plus the study and chat repositories, identical to the
        // MainActivity-side construction.
        return new StudyRoomDetailViewModel(DaggerAppComponent.this.provideLocalAccountRepositoryProvider.get(), DaggerAppComponent.this.provideStudyRepositoryProvider.get(), DaggerAppComponent.this.provideChatRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomDetailFragment fragment) {
        injectStudyRoomDetailFragment(fragment);
      }

      private StudyRoomDetailFragment injectStudyRoomDetailFragment(
          StudyRoomDetailFragment instance) {
        StudyRoomDetailFragment_MembersInjector.injectViewModel(instance, studyRoomDetailViewModel());
        return instance;
      }
    }

    private final class PublicStudyRoomListFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent create(
          PublicStudyRoomListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PublicStudyRoomListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PublicStudyRoomListFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentPublicStudyRoomList.PublicStudyRoomListFragmentSubcomponent {
      private PublicStudyRoomListFragmentSubcomponentImpl(PublicStudyRoomListFragment instance) {


      }

      private PublicStudyRoomListViewModel publicStudyRoomListViewModel() {
        // Study repository only.
        return new PublicStudyRoomListViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(PublicStudyRoomListFragment fragment) {
        injectPublicStudyRoomListFragment(fragment);
      }

      private PublicStudyRoomListFragment injectPublicStudyRoomListFragment(
          PublicStudyRoomListFragment instance) {
        PublicStudyRoomListFragment_MembersInjector.injectViewModel(instance, publicStudyRoomListViewModel());
        return instance;
      }
    }

    private final class StudyRoomSettingFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent create(
          StudyRoomSettingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new StudyRoomSettingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class StudyRoomSettingFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentStudyRoomSetting.StudyRoomSettingFragmentSubcomponent {
      private StudyRoomSettingFragmentSubcomponentImpl(StudyRoomSettingFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(StudyRoomSettingFragment fragment) {
        injectStudyRoomSettingFragment(fragment);
      }

      private StudyRoomSettingFragment injectStudyRoomSettingFragment(
          StudyRoomSettingFragment instance) {
        // LoginViewModel for StudyRoomSettingFragment.
        StudyRoomSettingFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class CreateStudyRoomFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent create(
          CreateStudyRoomFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CreateStudyRoomFragmentSubcomponentImpl(fragment);
      }
    }

    private final class CreateStudyRoomFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentCreateStudyRoom.CreateStudyRoomFragmentSubcomponent {
      private CreateStudyRoomFragmentSubcomponentImpl(CreateStudyRoomFragment instance) {


      }

      private CreateStudyRoomViewModel createStudyRoomViewModel() {
        // Study repository only.
        return new CreateStudyRoomViewModel(DaggerAppComponent.this.provideStudyRepositoryProvider.get());
      }

      @Override
      public void inject(CreateStudyRoomFragment fragment) {
        injectCreateStudyRoomFragment(fragment);
      }

      private CreateStudyRoomFragment injectCreateStudyRoomFragment(CreateStudyRoomFragment instance) {
        CreateStudyRoomFragment_MembersInjector.injectViewModel(instance, createStudyRoomViewModel());
        return instance;
      }
    }

    private final class SettingFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent create(
          SettingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SettingFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentSetting.SettingFragmentSubcomponent {
      private SettingFragmentSubcomponentImpl(SettingFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(SettingFragment fragment) {
        injectSettingFragment(fragment);
      }

      private SettingFragment injectSettingFragment(SettingFragment instance) {
        // LoginViewModel for SettingFragment.
        SettingFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class ContactUsFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent create(
          ContactUsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ContactUsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ContactUsFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentContactUs.ContactUsFragmentSubcomponent {
      private ContactUsFragmentSubcomponentImpl(ContactUsFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(ContactUsFragment fragment) {
        injectContactUsFragment(fragment);
      }

      private ContactUsFragment injectContactUsFragment(ContactUsFragment instance) {
        // LoginViewModel for ContactUsFragment.
        ContactUsFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class ChangeMyInfoFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent create(
          ChangeMyInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChangeMyInfoFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ChangeMyInfoFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentChangeMyInfo.ChangeMyInfoFragmentSubcomponent {
      private ChangeMyInfoFragmentSubcomponentImpl(ChangeMyInfoFragment instance) {


      }

      private ChangeMyInfoViewModel changeMyInfoViewModel() {
        // ChangeMyInfoViewModel from the account repository.
        return new ChangeMyInfoViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(ChangeMyInfoFragment fragment) {
        injectChangeMyInfoFragment(fragment);
      }

      private ChangeMyInfoFragment injectChangeMyInfoFragment(ChangeMyInfoFragment instance) {
        ChangeMyInfoFragment_MembersInjector.injectViewModel(instance, changeMyInfoViewModel());
        return instance;
      }
    }

    private final class SearchStudyRoomFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent create(
          SearchStudyRoomFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchStudyRoomFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SearchStudyRoomFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentSearchStudyRoom.SearchStudyRoomFragmentSubcomponent {
      private SearchStudyRoomFragmentSubcomponentImpl(SearchStudyRoomFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(SearchStudyRoomFragment fragment) {
        injectSearchStudyRoomFragment(fragment);
      }

      private SearchStudyRoomFragment injectSearchStudyRoomFragment(SearchStudyRoomFragment instance) {
        // LoginViewModel for SearchStudyRoomFragment.
        SearchStudyRoomFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class AboutFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent create(
          AboutFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AboutFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentAbout.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // LoginViewModel for AboutFragment.
        AboutFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }

    private final class GetMyInfoFragmentSubcomponentFactory implements FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent.Factory {
      @Override
      public FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent create(
          GetMyInfoFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new GetMyInfoFragmentSubcomponentImpl(fragment);
      }
    }

    private final class GetMyInfoFragmentSubcomponentImpl implements FragmentBuildModule_ContributeFragmentGetMyInfo.GetMyInfoFragmentSubcomponent {
      private GetMyInfoFragmentSubcomponentImpl(GetMyInfoFragment instance) {


      }

      private LoginViewModel loginViewModel() {
        return new LoginViewModel(DaggerAppComponent.this.provideAccountRepositoryProvider.get());
      }

      @Override
      public void inject(GetMyInfoFragment fragment) {
        injectGetMyInfoFragment(fragment);
      }

      private GetMyInfoFragment injectGetMyInfoFragment(GetMyInfoFragment instance) {
        // LoginViewModel for GetMyInfoFragment, the last of this subcomponent's 21 fragment
        // bindings.
        GetMyInfoFragment_MembersInjector.injectViewModel(instance, loginViewModel());
        return instance;
      }
    }
  }

  // Creates a subcomponent for BurningModeBackgroundService. A null service throws a
  // NullPointerException in create() before the subcomponent is built.
  private final class BurningModeBackgroundServiceSubcomponentFactory implements ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent.Factory {
    @Override
    public ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent create(
        BurningModeBackgroundService service) {
      Preconditions.checkNotNull(service);
      return new BurningModeBackgroundServiceSubcomponentImpl(service);
    }
  }

  // Holds no fields or providers, and it builds no injector or view model, unlike the two activity
  // subcomponents.
  private final class BurningModeBackgroundServiceSubcomponentImpl implements ActivityBuildModule_BindBurningModeBackgroundService.BurningModeBackgroundServiceSubcomponent {
    private BurningModeBackgroundServiceSubcomponentImpl(BurningModeBackgroundService instance) {


    }

    /**
     * Sets no members on the service. A call still passes the null check in the factory's create()
     * before reaching this method.
     */
    @Override
    public void inject(BurningModeBackgroundService service) {
    }
  }
}
