/*
 * Builds and holds the app's Hilt dependency graph: a root component for app-wide objects, plus
 * nested components for retained activities, activities, view models, fragments, views, views
 * inside fragments and services. The Builder requires the application context module and supplies
 * a default ThreadingModule when none is given. The constructor then sets every root provider
 * field in initialize, before anything can be requested. Each binding is a SwitchingProvider whose
 * int id selects a switch case that constructs one type from other providers; DoubleCheck wrapping
 * makes every root binding except the Application build once and reuse that instance afterwards.
 * Child components keep references to the root and to their parents, so objects injected at any
 * level share the root's singletons and, within one activity, one EventTypeImageProvider.
 */
package com.galnorio.ebobirthday;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.galnorio.analytics.FirebaseAnalyticsInterface;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.ConfigureWidgetActivity;
import com.galnorio.ebobirthday.activity.ConfigureWidgetActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.CsvConfigurationActivity;
import com.galnorio.ebobirthday.activity.CsvConfigurationActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.CsvConfigurationViewModel;
import com.galnorio.ebobirthday.activity.CsvConfigurationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.activity.DonationActivity;
import com.galnorio.ebobirthday.activity.DonationActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.EditDatesNewActivity;
import com.galnorio.ebobirthday.activity.EditDatesNewActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.EditEventTypeActivity;
import com.galnorio.ebobirthday.activity.EditEventTypeActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.EventTypeListActivity;
import com.galnorio.ebobirthday.activity.EventTypeListActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.FacebookImportActivity;
import com.galnorio.ebobirthday.activity.ImageChangerActivity;
import com.galnorio.ebobirthday.activity.ImageChangerActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.LogViewActivity;
import com.galnorio.ebobirthday.activity.LogViewActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.MigrateOnlineActivity;
import com.galnorio.ebobirthday.activity.MigrateOnlineActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.MigrateOnlineViewModel;
import com.galnorio.ebobirthday.activity.MigrateOnlineViewModel_Factory;
import com.galnorio.ebobirthday.activity.MigrateOnlineViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.activity.MiniActionsActivity;
import com.galnorio.ebobirthday.activity.MiniActionsActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.PickCalendarActivity;
import com.galnorio.ebobirthday.activity.PickCalendarActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.PickCalendarAlarmTimeActivity;
import com.galnorio.ebobirthday.activity.PickCalendarAlarmTimeActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.PickDataStorageActivity;
import com.galnorio.ebobirthday.activity.PickDataStorageActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_Prefs1_MembersInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_Prefs4_MembersInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_Prefs7_MembersInjector;
import com.galnorio.ebobirthday.activity.RelinkContactsActivity;
import com.galnorio.ebobirthday.activity.RelinkContactsActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.RequestPermissionActivity;
import com.galnorio.ebobirthday.activity.RequestPermissionActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.StartSyncingActivity;
import com.galnorio.ebobirthday.activity.StartSyncingActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.StopSyncingActivity;
import com.galnorio.ebobirthday.activity.StopSyncingActivity_MembersInjector;
import com.galnorio.ebobirthday.activity.TryOnlineSyncActivity;
import com.galnorio.ebobirthday.activity.TryOnlineSyncActivity_MembersInjector;
import com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProviderImpl;
import com.galnorio.ebobirthday.bgjobs.TestPrep;
import com.galnorio.ebobirthday.bgjobs.TestPrep_MembersInjector;
import com.galnorio.ebobirthday.bgjobs.ThreadingModule;
import com.galnorio.ebobirthday.bgjobs.ThreadingModule_ProvidesBackgroundExecutorFactory;
import com.galnorio.ebobirthday.bgjobs.ThreadingModule_ProvidesReadExecutorFactory;
import com.galnorio.ebobirthday.bgjobs.WipeGoogleCloudBackup;
import com.galnorio.ebobirthday.bgjobs.WipeGoogleCloudBackup_MembersInjector;
import com.galnorio.ebobirthday.billing.DonationHandler;
import com.galnorio.ebobirthday.config.BirthdayRemoteConfig;
import com.galnorio.ebobirthday.config.EboBirthdayPreferences;
import com.galnorio.ebobirthday.debug.DebugMenu;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.longjobs.BackgroundCoordinator;
import com.galnorio.ebobirthday.longjobs.CsvDateFormatMatcherFactory;
import com.galnorio.ebobirthday.longjobs.CsvHeaders;
import com.galnorio.ebobirthday.longjobs.CsvImporter_Factory_Factory;
import com.galnorio.ebobirthday.longjobs.DeleteAll;
import com.galnorio.ebobirthday.longjobs.DeleteAllTask;
import com.galnorio.ebobirthday.longjobs.DeleteAll_MembersInjector;
import com.galnorio.ebobirthday.longjobs.ExportCSV;
import com.galnorio.ebobirthday.longjobs.ExportCSVTask;
import com.galnorio.ebobirthday.longjobs.ExportCSV_MembersInjector;
import com.galnorio.ebobirthday.longjobs.ExportEvents;
import com.galnorio.ebobirthday.longjobs.ExportEvents_MembersInjector;
import com.galnorio.ebobirthday.longjobs.ImportCSV;
import com.galnorio.ebobirthday.longjobs.ImportCSV_MembersInjector;
import com.galnorio.ebobirthday.longjobs.ImportCalendar;
import com.galnorio.ebobirthday.longjobs.ImportCalendarTask;
import com.galnorio.ebobirthday.longjobs.ImportCalendar_MembersInjector;
import com.galnorio.ebobirthday.longjobs.ImportEvents;
import com.galnorio.ebobirthday.longjobs.ParseNotes;
import com.galnorio.ebobirthday.longjobs.ParseNotesTask;
import com.galnorio.ebobirthday.longjobs.ParseNotes_MembersInjector;
import com.galnorio.ebobirthday.longjobs.ProgressMasterBaseNew;
import com.galnorio.ebobirthday.longjobs.ProgressMasterBaseNew_MembersInjector;
import com.galnorio.ebobirthday.longjobs.RelinkContacts;
import com.galnorio.ebobirthday.longjobs.RelinkContacts_MembersInjector;
import com.galnorio.ebobirthday.longjobs.UpdateCalendar;
import com.galnorio.ebobirthday.longjobs.UpdateCalendar_MembersInjector;
import com.galnorio.ebobirthday.longjobs.UpdateNotes;
import com.galnorio.ebobirthday.longjobs.UpdateNotesTask;
import com.galnorio.ebobirthday.longjobs.UpdateNotes_MembersInjector;
import com.galnorio.ebobirthday.model.BirthdayEventInterfaceAndroid;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.BirthdayManager_Factory;
import com.galnorio.ebobirthday.model.BirthdayManager_MembersInjector;
import com.galnorio.ebobirthday.model.BirthdayStore;
import com.galnorio.ebobirthday.model.BirthdayStoreSqliteFactory;
import com.galnorio.ebobirthday.model.CalendarInterfaceAndroid;
import com.galnorio.ebobirthday.model.CalendarManager;
import com.galnorio.ebobirthday.model.ContactNotes;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.ContactsInterfaceAndroid;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DataProviderFactory;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.services.DataChangeMonitor;
import com.galnorio.ebobirthday.services.NotificationInterfaceImpl;
import com.galnorio.ebobirthday.services.NotificationService;
import com.galnorio.ebobirthday.services.NotificationServiceCore;
import com.galnorio.ebobirthday.services.NotificationService_MembersInjector;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.services.WidgetUpdateCore;
import com.galnorio.ebobirthday.services.WidgetUpdateCore_Factory;
import com.galnorio.ebobirthday.services.WidgetUpdateCore_MembersInjector;
import com.galnorio.ebobirthday.storage.BirthdayConnectionLoader;
import com.galnorio.ebobirthday.storage.BirthdayConnectionLoader_Factory;
import com.galnorio.ebobirthday.storage.BirthdayConnectionLoader_MembersInjector;
import com.galnorio.ebobirthday.storage.BirthdayDomain;
import com.galnorio.ebobirthday.storage.FirebaseGoogle;
import com.galnorio.ebobirthday.storage.ProductionSqliteModule;
import com.galnorio.ebobirthday.storage.ProductionSqliteModule_ProvidesSqliteDatabaseNameFactory;
import com.galnorio.ebobirthday.storage.SqliteLocal;
import com.galnorio.ebobirthday.storage.StorageModule_ProvidesFirebaseClientIdFactory;
import com.galnorio.ebobirthday.tutorial.TutorialIntroActivity;
import com.galnorio.ebobirthday.tutorial.TutorialIntroActivity_MembersInjector;
import com.galnorio.ebobirthday.view.BirthdayPicker;
import com.galnorio.ebobirthday.view.BirthdayPicker_MembersInjector;
import com.galnorio.ebobirthday.view.DateFormatSelectorView;
import com.galnorio.ebobirthday.view.DateFormatSelectorView_MembersInjector;
import com.galnorio.ebobirthday.view.EboBirthdayNavComponent;
import com.galnorio.ebobirthday.view.EditDatesNewFragment;
import com.galnorio.ebobirthday.view.EditDatesNewFragment_MembersInjector;
import com.galnorio.ebobirthday.view.EditEventView;
import com.galnorio.ebobirthday.view.EditEventView_MembersInjector;
import com.galnorio.ebobirthday.view.EditableDateView;
import com.galnorio.ebobirthday.view.EditableDateView_MembersInjector;
import com.galnorio.ebobirthday.view.EventTypeImageProvider;
import com.galnorio.ebobirthday.view.FilterBarView;
import com.galnorio.ebobirthday.view.FilterBarView_MembersInjector;
import com.galnorio.ebobirthday.view.ImportCalSetupActivity;
import com.galnorio.ebobirthday.view.ImportCalSetupActivity_MembersInjector;
import com.galnorio.ebobirthday.view.ListEntryFormatter;
import com.galnorio.ebobirthday.view.ListThemeManager;
import com.galnorio.ebobirthday.view.NavDrawerView;
import com.galnorio.ebobirthday.view.NavDrawerView_MembersInjector;
import com.galnorio.ebobirthday.view.RedirectorImpl;
import com.galnorio.ebobirthday.view.RequestContactPermissionView;
import com.galnorio.ebobirthday.view.RequestContactPermissionView_MembersInjector;
import com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel;
import com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel_Factory;
import com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel;
import com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel;
import com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel_Factory;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel;
import com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel;
import com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel;
import com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.galnorio.ebobirthday.wishsenders.EmailSender;
import com.galnorio.ebobirthday.wishsenders.SenderEvaluator;
import com.galnorio.ebobirthday.wishsenders.SmsSender;
import com.galnorio.ebobirthday.wishsenders.WhatsAppSender;
import com.galnorio.ebocore.metrics.UserTenure;
import com.galnorio.ebocore.permissions.PermissionHandlerImpl;
import com.galnorio.ebocore.preferences.GenericPreferenceInterface;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;
import com.galnorio.ebocore.tasks.BackgroundJobManager;
import com.galnorio.ebocore.time.ClockImpl;
import com.galnorio.storage.AccountsManager;
import com.galnorio.storage.config.RemoteConfigFirebase;
import com.galnorio.storage.config.RemoteConfigLocalCache;
import com.galnorio.storage.config.RemoteConfigModule_ProvidesFirebaseRemoteConfigFactory;
import com.galnorio.storage.domain.ConnectionInfoFactoryManager;
import com.galnorio.storage.domain.ConnectionLoader;
import com.galnorio.storage.domain.FirebaseAuthFactoryManager;
import com.galnorio.storage.domain.FirebaseGoogleAuthHandler;
import com.galnorio.storage.domain.FirebaseLocalAuthHandlerFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Root component. Values cached in its provider fields live as long as this object does. Children
 * never copy those fields: they read them through their singletonC reference, so an instance
 * cached here is the one every child hands out. The public accessors below expose a few of these
 * singletons to callers that hold only the SingletonC type.
 */
public final class DaggerEboBirthdayApp_HiltComponents_SingletonC extends EboBirthdayApp_HiltComponents.SingletonC {
  /**
   * Source of the Application object. Case 1 passes it to
   * ApplicationContextModule_ProvideApplicationFactory on every lookup, because
   * provideApplicationProvider is the only root provider that initialize leaves without
   * DoubleCheck.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Module read by cases 10 and 15 to make the background ListeningExecutorService and the read
   * ExecutorService. Both providers are memoized, so each module method runs at most once per
   * component. When the caller never set a module, Builder.build puts a new ThreadingModule here.
   */
  private final ThreadingModule threadingModule;

  /**
   * Self reference given to every SwitchingProvider and child builder so they can reach the
   * provider fields. It is set by the field initializer, which Java runs before the constructor
   * body, so it is already non-null when initialize passes it on.
   */
  private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC = this;

  /**
   * Not memoized: each get() asks the module for the Application again instead of returning a
   * stored result. Almost every binding reads it, including the DataProvider, the task factories
   * and the view models.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Memoized preference store. FileLogger, AccountsManager, PermissionHandlerImpl,
   * GenericPreferenceInterface, CalendarManager and many field injections receive this one
   * PreferenceInterfaceAndroid, so a value written through one holder is read from the same object
   * by the others.
   */
  private Provider<PreferenceInterfaceAndroid> preferenceInterfaceAndroidProvider;

  private Provider<FileLogger> fileLoggerProvider;

  /**
   * Built once, at its first get(), with the NotificationServiceCore that
   * notificationServiceCore() creates at that moment. No field stores cores, so that core belongs
   * to this PeriodicUpdater alone. The service manager, DataChangeMonitor, DebugMenu and several
   * activities and fragments all receive this same updater.
   */
  private Provider<PeriodicUpdater> periodicUpdaterProvider;

  /**
   * AccountsManager (case 5) and BirthdayDomain (case 12) both receive this single
   * ConnectionInfoFactoryManager, so they work on one shared manager rather than two separate
   * ones.
   */
  private Provider<ConnectionInfoFactoryManager<BirthdayStore>> connectionInfoFactoryManagerProvider;

  private Provider<AccountsManager<BirthdayStore>> accountsManagerProvider;

  /**
   * Shared by connectionLoader(), the widget, NotificationService and EboBirthdayViewModel. Case 4
   * builds it empty through newInstance() and then fills seven fields by injection.
   */
  private Provider<BirthdayConnectionLoader> birthdayConnectionLoaderProvider;

  private Provider<ClockImpl> clockImplProvider;

  private Provider<ContactsInterfaceAndroid> contactsInterfaceAndroidProvider;

  /**
   * The Guava listening executor from ThreadingModule. It is passed to the DataProvider,
   * CalendarInterfaceAndroid, every task factory, several view models and some field injections,
   * so all their background work goes to one executor service.
   */
  private Provider<ListeningExecutorService> providesBackgroundExecutorProvider;

  private Provider<DateFormatter> dateFormatterProvider;

  /**
   * Raw, unwrapped provider for id 7, kept next to the memoized wrapper built from it. A get() on
   * this field would construct a new DataProvider on every call; the component's injections read
   * providesMainDatabaseProvider instead.
   */
  private Provider<DataProvider> dataProvider;

  /**
   * Memoized main DataProvider. It is handed out as a store, a BirthdayStore or a DataProvider to
   * dozens of consumers, which therefore all see one instance. PickImage differs: its injection
   * takes a DataProvider from dataProvider2().
   */
  private Provider<DataProvider> providesMainDatabaseProvider;

  private Provider<FirebaseAnalyticsInterface> firebaseAnalyticsInterfaceProvider;

  /**
   * Plain ExecutorService from ThreadingModule, separate from the background
   * ListeningExecutorService. SqliteLocal.Factory, BirthdayDomain, CalendarInterfaceAndroid and
   * BirthdayStoreSqliteFactory read it.
   */
  private Provider<ExecutorService> providesReadExecutorProvider;

  /**
   * Shared by BirthdayDomain, BirthdayConnectionLoader and StopSyncingActivity, so all three get
   * the same SqliteLocal.Factory.
   */
  private Provider<SqliteLocal.Factory> sqliteLocalFactoryProvider;

  /**
   * Combines the memoized Google auth handler factory (id 18) with a
   * FirebaseLocalAuthHandlerFactory. That local factory is made once, when case 17 first runs.
   */
  private Provider<FirebaseAuthFactoryManager> firebaseAuthFactoryManagerProvider;

  private Provider<FirebaseGoogleAuthHandler.Factory> firebaseGoogleAuthHandlerFactoryProvider;

  /**
   * Needs the auth factory manager (id 17), which in turn needs the Google auth handler factory
   * (id 18). Its first get() therefore builds that whole chain.
   */
  private Provider<FirebaseGoogle.Factory> firebaseGoogleFactoryProvider;

  private Provider<FirebaseRemoteConfig> providesFirebaseRemoteConfigProvider;

  private Provider<GenericPreferenceInterface> genericPreferenceInterfaceProvider;

  private Provider<RemoteConfigLocalCache> remoteConfigLocalCacheProvider;

  private Provider<RemoteConfigFirebase> remoteConfigFirebaseProvider;

  /**
   * Top of the remote-config chain. BirthdayRemoteConfig needs RemoteConfigLocalCache (id 20),
   * which needs RemoteConfigFirebase (21, built on FirebaseRemoteConfig 22) and
   * GenericPreferenceInterface (23, built on the shared preferences). The first get() on this
   * provider builds and caches all of them.
   */
  private Provider<BirthdayRemoteConfig> birthdayRemoteConfigProvider;

  /**
   * Its first get() runs case 12 and pulls twelve constructor arguments, including the account,
   * SQLite, Firebase sign-in and remote-config chains. Any activity or view that injects the
   * domain therefore triggers that whole construction on first use.
   */
  private Provider<BirthdayDomain> birthdayDomainProvider;

  /**
   * Built empty through WidgetUpdateCore_Factory.newInstance(), then given five fields by
   * injectWidgetUpdateCore. The widget, ConfigureWidgetActivity and widgetUpdateCore() all share
   * the result.
   */
  private Provider<WidgetUpdateCore> widgetUpdateCoreProvider;

  private Provider<ContactPhotoLoader> contactPhotoLoaderProvider;

  private Provider<PermissionHandlerImpl> permissionHandlerImplProvider;

  private Provider<NotificationInterfaceImpl> notificationInterfaceImplProvider;

  private Provider<CalendarInterfaceAndroid> calendarInterfaceAndroidProvider;

  private Provider<DataChangeMonitor> dataChangeMonitorProvider;

  private Provider<DonationHandler> donationHandlerProvider;

  private Provider<EboBirthdayNavComponent.Factory> eboBirthdayNavComponentFactoryProvider;

  private Provider<UserTenure> userTenureProvider;

  private Provider<RedirectorImpl> redirectorImplProvider;

  private Provider<BirthdayEventInterfaceAndroid> birthdayEventInterfaceAndroidProvider;

  private Provider<CalendarManager> calendarManagerProvider;

  private Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

  private Provider<ContactNoteUpdateQueue> contactNoteUpdateQueueProvider;

  private Provider<ContactNotes> contactNotesProvider;

  /**
   * Case 34 passes only the Application to the constructor and sets the other nine dependencies
   * through injectBirthdayManager. Import, relink, delete, parse-notes tasks and several screens
   * share the one manager this produces.
   */
  private Provider<BirthdayManager> birthdayManagerProvider;

  private Provider<ExportCSVTask.Factory> exportCsvTaskFactoryProvider;

  /**
   * Raw Provider, because case 41 returns a CsvImporter.Factory through a
   * SwitchingProvider<Object>. Its get() yields an untyped value, which injectImportCSV2 passes
   * straight to ImportCSV_MembersInjector.
   */
  private Provider csvImporterFactoryProvider;

  private Provider<EboBirthdayPreferences> eboBirthdayPreferencesProvider;

  private Provider<ImportCalendarTask.Factory> importCalendarTaskFactoryProvider;

  private Provider<ParseNotesTask.Factory> parseNotesTaskFactoryProvider;

  private Provider<RelinkContacts.RelinkContactsTask.Factory> relinkContactsTaskFactoryProvider;

  private Provider<UpdateNotesTask.Factory> updateNotesTaskFactoryProvider;

  private Provider<DebugMenu> debugMenuProvider;

  private Provider<ListThemeManager> listThemeManagerProvider;

  private Provider<ContactPhotoProviderImpl> contactPhotoProviderImplProvider;

  /**
   * Assigned last in initialize although its id is 50. The position has no effect, because no
   * provider is asked for a value until initialize has returned.
   */
  private Provider<BackgroundCoordinator> backgroundCoordinatorProvider;

  /**
   * Shared by BackgroundCoordinator (id 50) and ImportEvents (id 52), so both work with the same
   * BackgroundJobManager instance.
   */
  private Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private Provider<ImportEvents> importEventsProvider;

  private Provider<DeleteAllTask.Factory> deleteAllTaskFactoryProvider;

  /**
   * Private: the only caller is Builder.build. Both modules are stored before initialize runs,
   * because the switch cases read them later through singletonC.
   */
  private DaggerEboBirthdayApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      ThreadingModule threadingModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.threadingModule = threadingModuleParam;
    initialize(applicationContextModuleParam, threadingModuleParam);

  }

  /**
   * Entry point for creating the root. Calling applicationContextModule(...) on the returned
   * Builder is required before build(); threadingModule(...) is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new factory. It receives the Application provider itself, not an
   * Application, so the application is looked up whenever the factory calls get(). Its only caller
   * is case 17, which runs once because its provider is memoized.
   */
  private FirebaseLocalAuthHandlerFactory firebaseLocalAuthHandlerFactory() {
    return new FirebaseLocalAuthHandlerFactory(provideApplicationProvider);
  }

  /**
   * The raw (Provider) cast lets a Provider<ClockImpl> be passed where the constructor declares a
   * Provider with a different type argument; Java generics are invariant and would otherwise
   * reject it. Both arguments are providers, so the factory resolves them only when it needs them.
   */
  private BirthdayStoreSqliteFactory birthdayStoreSqliteFactory() {
    return new BirthdayStoreSqliteFactory((Provider) clockImplProvider, providesReadExecutorProvider);
  }

  /**
   * Each call builds a new SenderEvaluator with fresh EmailSender, SmsSender and WhatsAppSender
   * objects; its other four arguments are shared singletons. It is called by
   * notificationServiceCore() and by the EboBirthdayMainListViewModel case, so every core and
   * every main-list view model has its own evaluator.
   */
  private SenderEvaluator senderEvaluator() {
    return new SenderEvaluator(provideApplicationProvider.get(), contactsInterfaceAndroidProvider.get(), providesMainDatabaseProvider.get(), new EmailSender(), new SmsSender(), new WhatsAppSender(), permissionHandlerImplProvider.get());
  }

  // Builds a fresh, unscoped DataProvider instead of the shared singleton.
  private DataProvider dataProvider2() {
    // Takes exactly the five shared singletons that case 7 uses. The object it returns is still a
    // separate DataProvider from the one cached in providesMainDatabaseProvider.
    return new DataProvider(provideApplicationProvider.get(), clockImplProvider.get(), contactsInterfaceAndroidProvider.get(), providesBackgroundExecutorProvider.get(), dateFormatterProvider.get());
  }

  /**
   * Assigns every root provider field. A SwitchingProvider only stores singletonC and an id, so
   * nothing is constructed here, and the order of these lines need not follow dependency order.
   * What matters is that every field is set before the first get(), which holds because the
   * constructor calls this method and nothing else runs before it returns.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final ThreadingModule threadingModuleParam) {
    this.provideApplicationProvider = new SwitchingProvider<Application>(singletonC, 1);
    // From here on, DoubleCheck.provider wraps each SwitchingProvider. The first get() builds the
    // object inside a synchronized double check, and every later call, from any thread, returns
    // that cached instance.
    this.preferenceInterfaceAndroidProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceInterfaceAndroid>(singletonC, 3));
    this.fileLoggerProvider = DoubleCheck.provider(new SwitchingProvider<FileLogger>(singletonC, 2));
    this.periodicUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<PeriodicUpdater>(singletonC, 0));
    this.connectionInfoFactoryManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionInfoFactoryManager<BirthdayStore>>(singletonC, 6));
    this.accountsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AccountsManager<BirthdayStore>>(singletonC, 5));
    this.birthdayConnectionLoaderProvider = DoubleCheck.provider(new SwitchingProvider<BirthdayConnectionLoader>(singletonC, 4));
    this.clockImplProvider = DoubleCheck.provider(new SwitchingProvider<ClockImpl>(singletonC, 8));
    this.contactsInterfaceAndroidProvider = DoubleCheck.provider(new SwitchingProvider<ContactsInterfaceAndroid>(singletonC, 9));
    this.providesBackgroundExecutorProvider = DoubleCheck.provider(new SwitchingProvider<ListeningExecutorService>(singletonC, 10));
    this.dateFormatterProvider = DoubleCheck.provider(new SwitchingProvider<DateFormatter>(singletonC, 11));
    // The inner assignment stores the raw id-7 provider in the dataProvider field, while the
    // DoubleCheck wrapper around the same provider becomes providesMainDatabaseProvider.
    this.providesMainDatabaseProvider = DoubleCheck.provider(dataProvider = new SwitchingProvider<DataProvider>(singletonC, 7));
    this.firebaseAnalyticsInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalyticsInterface>(singletonC, 13));
    this.providesReadExecutorProvider = DoubleCheck.provider(new SwitchingProvider<ExecutorService>(singletonC, 15));
    this.sqliteLocalFactoryProvider = DoubleCheck.provider(new SwitchingProvider<SqliteLocal.Factory>(singletonC, 14));
    // Fields 18, 17 and 16 are set leaf first here. Even in reverse order it would work, since
    // each case only fetches its dependencies when get() is first called.
    this.firebaseGoogleAuthHandlerFactoryProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseGoogleAuthHandler.Factory>(singletonC, 18));
    this.firebaseAuthFactoryManagerProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAuthFactoryManager>(singletonC, 17));
    this.firebaseGoogleFactoryProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseGoogle.Factory>(singletonC, 16));
    this.providesFirebaseRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseRemoteConfig>(singletonC, 22));
    this.remoteConfigFirebaseProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigFirebase>(singletonC, 21));
    this.genericPreferenceInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<GenericPreferenceInterface>(singletonC, 23));
    this.remoteConfigLocalCacheProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigLocalCache>(singletonC, 20));
    this.birthdayRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<BirthdayRemoteConfig>(singletonC, 19));
    this.birthdayDomainProvider = DoubleCheck.provider(new SwitchingProvider<BirthdayDomain>(singletonC, 12));
    this.widgetUpdateCoreProvider = DoubleCheck.provider(new SwitchingProvider<WidgetUpdateCore>(singletonC, 24));
    this.contactPhotoLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ContactPhotoLoader>(singletonC, 25));
    this.permissionHandlerImplProvider = DoubleCheck.provider(new SwitchingProvider<PermissionHandlerImpl>(singletonC, 26));
    this.notificationInterfaceImplProvider = DoubleCheck.provider(new SwitchingProvider<NotificationInterfaceImpl>(singletonC, 27));
    this.calendarInterfaceAndroidProvider = DoubleCheck.provider(new SwitchingProvider<CalendarInterfaceAndroid>(singletonC, 28));
    this.dataChangeMonitorProvider = DoubleCheck.provider(new SwitchingProvider<DataChangeMonitor>(singletonC, 29));
    this.donationHandlerProvider = DoubleCheck.provider(new SwitchingProvider<DonationHandler>(singletonC, 30));
    this.eboBirthdayNavComponentFactoryProvider = DoubleCheck.provider(new SwitchingProvider<EboBirthdayNavComponent.Factory>(singletonC, 31));
    this.userTenureProvider = DoubleCheck.provider(new SwitchingProvider<UserTenure>(singletonC, 32));
    this.redirectorImplProvider = DoubleCheck.provider(new SwitchingProvider<RedirectorImpl>(singletonC, 33));
    this.birthdayEventInterfaceAndroidProvider = DoubleCheck.provider(new SwitchingProvider<BirthdayEventInterfaceAndroid>(singletonC, 35));
    this.calendarManagerProvider = DoubleCheck.provider(new SwitchingProvider<CalendarManager>(singletonC, 36));
    this.contactsBirthdayInterfaceProvider = DoubleCheck.provider(new SwitchingProvider<ContactsBirthdayInterface>(singletonC, 38));
    this.contactNoteUpdateQueueProvider = DoubleCheck.provider(new SwitchingProvider<ContactNoteUpdateQueue>(singletonC, 39));
    this.contactNotesProvider = DoubleCheck.provider(new SwitchingProvider<ContactNotes>(singletonC, 37));
    this.birthdayManagerProvider = DoubleCheck.provider(new SwitchingProvider<BirthdayManager>(singletonC, 34));
    this.exportCsvTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ExportCSVTask.Factory>(singletonC, 40));
    // A SwitchingProvider<Object> matches the raw field type. Case 41's CsvImporter.Factory leaves
    // get() through the unchecked (T) cast.
    this.csvImporterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonC, 41));
    this.eboBirthdayPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<EboBirthdayPreferences>(singletonC, 42));
    this.importCalendarTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ImportCalendarTask.Factory>(singletonC, 43));
    this.parseNotesTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ParseNotesTask.Factory>(singletonC, 44));
    this.relinkContactsTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RelinkContacts.RelinkContactsTask.Factory>(singletonC, 45));
    this.updateNotesTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<UpdateNotesTask.Factory>(singletonC, 46));
    this.debugMenuProvider = DoubleCheck.provider(new SwitchingProvider<DebugMenu>(singletonC, 47));
    this.listThemeManagerProvider = DoubleCheck.provider(new SwitchingProvider<ListThemeManager>(singletonC, 48));
    this.contactPhotoProviderImplProvider = DoubleCheck.provider(new SwitchingProvider<ContactPhotoProviderImpl>(singletonC, 49));
    this.backgroundJobManagerProvider = DoubleCheck.provider(new SwitchingProvider<BackgroundJobManager>(singletonC, 51));
    this.importEventsProvider = DoubleCheck.provider(new SwitchingProvider<ImportEvents>(singletonC, 52));
    this.deleteAllTaskFactoryProvider = DoubleCheck.provider(new SwitchingProvider<DeleteAllTask.Factory>(singletonC, 53));
    this.backgroundCoordinatorProvider = DoubleCheck.provider(new SwitchingProvider<BackgroundCoordinator>(singletonC, 50));
  }

  /**
   * Empty body: this component sets nothing on the application object itself.
   */
  @Override
  public void injectEboBirthdayApp(EboBirthdayApp eboBirthdayApp) {
  }

  /**
   * Hilt reads this set as the value of its fragment getContext flag. An empty set gives no
   * override, so Hilt keeps its default behaviour for that flag.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.<Boolean>of();
  }

  /**
   * Each call returns a new builder, and each build() on it makes a new ActivityRetainedCImpl.
   * They all share this root's singletons.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Returns a new ServiceCBuilder per call. The caller must pass the Service to service(...)
   * before build(), or build() throws.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  @Override
  public void injectEboBirthdayServiceManager(EboBirthdayServiceManager eboBirthdayServiceManager) {
    injectEboBirthdayServiceManager2(eboBirthdayServiceManager);
  }

  @Override
  public void injectEboBirthdayWidget(EboBirthdayWidget eboBirthdayWidget) {
    injectEboBirthdayWidget2(eboBirthdayWidget);
  }

  /**
   * Static provision: no ProductionSqliteModule instance is stored. That is why the Builder's
   * productionSqliteModule setter only null-checks its argument.
   */
  @Override
  public String databaseName() {
    return ProductionSqliteModule_ProvidesSqliteDatabaseNameFactory.providesSqliteDatabaseName();
  }

  /**
   * Accessor for code that holds only the SingletonC type. It returns the same memoized
   * DataProvider that field injections receive.
   */
  @Override
  public DataProvider dataProvider() {
    return providesMainDatabaseProvider.get();
  }

  @Override
  public FileLogger fileLogger() {
    return fileLoggerProvider.get();
  }

  @Override
  public ConnectionLoader connectionLoader() {
    return birthdayConnectionLoaderProvider.get();
  }

  /**
   * Not memoized: each call builds a new core and a new SenderEvaluator for it, while its other
   * eleven arguments are cached singletons. PeriodicUpdater, each NotificationService and each
   * EboBirthdayViewModel therefore get cores of their own. Callers that need one shared core have
   * to keep the returned object themselves.
   */
  @Override
  public NotificationServiceCore notificationServiceCore() {
    return new NotificationServiceCore(provideApplicationProvider.get(), providesMainDatabaseProvider.get(), firebaseAnalyticsInterfaceProvider.get(), contactsInterfaceAndroidProvider.get(), contactPhotoLoaderProvider.get(), dateFormatterProvider.get(), fileLoggerProvider.get(), permissionHandlerImplProvider.get(), preferenceInterfaceAndroidProvider.get(), senderEvaluator(), clockImplProvider.get(), notificationInterfaceImplProvider.get());
  }

  /**
   * Returns the shared PreferenceInterfaceAndroid upcast to PreferenceInterface, so it is the same
   * object given to the field injections.
   */
  @Override
  public PreferenceInterface preferenceInterface() {
    return preferenceInterfaceAndroidProvider.get();
  }

  @Override
  public WidgetUpdateCore widgetUpdateCore() {
    return widgetUpdateCoreProvider.get();
  }

  /**
   * Gives the service manager the memoized PeriodicUpdater, the same instance the progress
   * screens, DataChangeMonitor and DebugMenu hold. It returns the instance so the call can be
   * chained; the public override ignores the return value.
   */
  private EboBirthdayServiceManager injectEboBirthdayServiceManager2(
      EboBirthdayServiceManager instance) {
    EboBirthdayServiceManager_MembersInjector.injectPeriodicUpdater(instance, periodicUpdaterProvider.get());
    return instance;
  }

  /**
   * Only case 4 calls this, right after the no-argument newInstance(). DoubleCheck stores the
   * loader only after all seven setters have run, so the provider never hands out a partly filled
   * loader. Trace for a first call: ids 1, 5 (which pulls 6 and 3), 7 (pulling 8 to 11), 12, 3, 14
   * and 19 are resolved in that order, and each is cached along the way.
   */
  private BirthdayConnectionLoader injectBirthdayConnectionLoader(BirthdayConnectionLoader instance) {
    BirthdayConnectionLoader_MembersInjector.injectApplication(instance, provideApplicationProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectAccountsManager(instance, accountsManagerProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectDataProvider(instance, providesMainDatabaseProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectDomain(instance, birthdayDomainProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceAndroidProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectSqliteLocalFactory(instance, sqliteLocalFactoryProvider.get());
    BirthdayConnectionLoader_MembersInjector.injectRemoteConfig(instance, birthdayRemoteConfigProvider.get());
    return instance;
  }

  /**
   * Called only from case 24. The clock, logger, store and preferences it sets are the same cached
   * objects the widget and ConfigureWidgetActivity also receive.
   */
  private WidgetUpdateCore injectWidgetUpdateCore(WidgetUpdateCore instance) {
    WidgetUpdateCore_MembersInjector.injectAnalyticsInterface(instance, firebaseAnalyticsInterfaceProvider.get());
    WidgetUpdateCore_MembersInjector.injectClock(instance, clockImplProvider.get());
    WidgetUpdateCore_MembersInjector.injectFileLogger(instance, fileLoggerProvider.get());
    WidgetUpdateCore_MembersInjector.injectStore(instance, providesMainDatabaseProvider.get());
    WidgetUpdateCore_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceAndroidProvider.get());
    return instance;
  }

  /**
   * The widget reads the memoized WidgetUpdateCore, so it shares one core with
   * ConfigureWidgetActivity and with callers of widgetUpdateCore().
   */
  private EboBirthdayWidget injectEboBirthdayWidget2(EboBirthdayWidget instance) {
    EboBirthdayWidget_MembersInjector.injectConnectionLoader(instance, birthdayConnectionLoaderProvider.get());
    EboBirthdayWidget_MembersInjector.injectDataProvider(instance, providesMainDatabaseProvider.get());
    EboBirthdayWidget_MembersInjector.injectAnalyticsInterface(instance, firebaseAnalyticsInterfaceProvider.get());
    EboBirthdayWidget_MembersInjector.injectFileLogger(instance, fileLoggerProvider.get());
    EboBirthdayWidget_MembersInjector.injectWidgetUpdateCore(instance, widgetUpdateCoreProvider.get());
    return instance;
  }

  /**
   * Called only from case 34. CalendarManager (36) resolves CalendarInterfaceAndroid (28) first,
   * and ContactNotes (37) resolves ContactsBirthdayInterface (38) and ContactNoteUpdateQueue (39).
   * By the time the manager is returned and cached, its whole dependency tree is built and cached
   * too.
   */
  private BirthdayManager injectBirthdayManager(BirthdayManager instance) {
    BirthdayManager_MembersInjector.injectEventInterface(instance, birthdayEventInterfaceAndroidProvider.get());
    BirthdayManager_MembersInjector.injectCalendarInterface(instance, calendarInterfaceAndroidProvider.get());
    BirthdayManager_MembersInjector.injectCalendarManager(instance, calendarManagerProvider.get());
    BirthdayManager_MembersInjector.injectContactNotes(instance, contactNotesProvider.get());
    BirthdayManager_MembersInjector.injectContactsBirthdayInterface(instance, contactsBirthdayInterfaceProvider.get());
    BirthdayManager_MembersInjector.injectContactsInterface(instance, contactsInterfaceAndroidProvider.get());
    BirthdayManager_MembersInjector.injectBirthdayStore(instance, providesMainDatabaseProvider.get());
    BirthdayManager_MembersInjector.injectDateFormatter(instance, dateFormatterProvider.get());
    BirthdayManager_MembersInjector.injectPreferenceInterface(instance, preferenceInterfaceAndroidProvider.get());
    return instance;
  }

  /**
   * One Provider class serves all 54 root bindings: the id chooses which switch case constructs
   * the value. It keeps no cache of its own; reuse comes only from the DoubleCheck wrapper that
   * initialize puts around it.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    /**
     * Valid ids are 0 to 53, each assigned once in initialize. Any other value reaches the default
     * branch and throws AssertionError.
     */
    private final int id;

    SwitchingProvider(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    /**
     * Reads every dependency through singletonC when get() runs, so a case may depend on any field
     * wherever initialize set it. The unchecked (T) cast is correct only while each id stays
     * paired in initialize with the type its case returns.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        // notificationServiceCore() runs here, and it does so once in practice, because
        // periodicUpdaterProvider is memoized. The updater keeps that core and its SenderEvaluator
        // for as long as the root lives.
        case 0: {
          // com.galnorio.ebobirthday.services.PeriodicUpdater 
          return (T) new PeriodicUpdater(singletonC.provideApplicationProvider.get(), singletonC.fileLoggerProvider.get(), singletonC.notificationServiceCore());
        }

        // Reached on every Application lookup, since initialize does not wrap id 1 in DoubleCheck.
        case 1: {
          // android.app.Application 
          return (T) ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule);
        }

        case 2: {
          // com.galnorio.ebobirthday.debug.FileLogger 
          return (T) new FileLogger(singletonC.preferenceInterfaceAndroidProvider.get());
        }

        case 3: {
          // com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid 
          return (T) new PreferenceInterfaceAndroid(singletonC.provideApplicationProvider.get());
        }

        // BirthdayConnectionLoader has no constructor dependencies here. Everything it needs
        // arrives through injectBirthdayConnectionLoader before the value reaches the DoubleCheck
        // cache.
        case 4: {
          // com.galnorio.ebobirthday.storage.BirthdayConnectionLoader 
          return (T) singletonC.injectBirthdayConnectionLoader(BirthdayConnectionLoader_Factory.newInstance());
        }

        case 5: {
          // com.galnorio.storage.AccountsManager<com.galnorio.ebobirthday.model.BirthdayStore> 
          return (T) new AccountsManager<BirthdayStore>(singletonC.connectionInfoFactoryManagerProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get());
        }

        case 6: {
          // com.galnorio.storage.domain.ConnectionInfoFactoryManager<com.galnorio.ebobirthday.model.BirthdayStore> 
          return (T) new ConnectionInfoFactoryManager<BirthdayStore>();
        }

        // First use builds ClockImpl, ContactsInterfaceAndroid, the background executor and
        // DateFormatter, if they are not cached yet, and then the main DataProvider itself.
        case 7: {
          // com.galnorio.ebobirthday.model.DataProvider 
          return (T) new DataProvider(singletonC.provideApplicationProvider.get(), singletonC.clockImplProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.dateFormatterProvider.get());
        }

        case 8: {
          // com.galnorio.ebocore.time.ClockImpl 
          return (T) new ClockImpl();
        }

        case 9: {
          // com.galnorio.ebobirthday.model.ContactsInterfaceAndroid 
          return (T) new ContactsInterfaceAndroid(singletonC.provideApplicationProvider.get());
        }

        case 10: {
          // com.google.common.util.concurrent.ListeningExecutorService 
          return (T) ThreadingModule_ProvidesBackgroundExecutorFactory.providesBackgroundExecutor(singletonC.threadingModule);
        }

        case 11: {
          // com.galnorio.ebobirthday.model.DateFormatter 
          return (T) new DateFormatter(singletonC.provideApplicationProvider.get());
        }

        // birthdayStoreSqliteFactory() is not memoized but runs only here, and this case runs once
        // because birthdayDomainProvider is memoized. Resolving the arguments left to right also
        // builds the Firebase sign-in chain (16 to 18) and the remote-config chain (19 to 23).
        case 12: {
          // com.galnorio.ebobirthday.storage.BirthdayDomain 
          return (T) new BirthdayDomain(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.clockImplProvider.get(), singletonC.connectionInfoFactoryManagerProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.accountsManagerProvider.get(), singletonC.sqliteLocalFactoryProvider.get(), singletonC.firebaseGoogleFactoryProvider.get(), singletonC.birthdayRemoteConfigProvider.get(), singletonC.birthdayStoreSqliteFactory(), singletonC.providesReadExecutorProvider.get());
        }

        case 13: {
          // com.galnorio.analytics.FirebaseAnalyticsInterface 
          return (T) new FirebaseAnalyticsInterface(singletonC.provideApplicationProvider.get());
        }

        case 14: {
          // com.galnorio.ebobirthday.storage.SqliteLocal.Factory 
          return (T) new SqliteLocal.Factory(singletonC.provideApplicationProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.clockImplProvider.get(), singletonC.providesReadExecutorProvider.get());
        }

        case 15: {
          // java.util.concurrent.ExecutorService 
          return (T) ThreadingModule_ProvidesReadExecutorFactory.providesReadExecutor(singletonC.threadingModule);
        }

        case 16: {
          // com.galnorio.ebobirthday.storage.FirebaseGoogle.Factory 
          return (T) new FirebaseGoogle.Factory(singletonC.provideApplicationProvider.get(), singletonC.clockImplProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.firebaseAuthFactoryManagerProvider.get());
        }

        // firebaseLocalAuthHandlerFactory() makes a new factory, but this case runs once, so the
        // manager keeps a single local handler factory next to the shared Google one.
        case 17: {
          // com.galnorio.storage.domain.FirebaseAuthFactoryManager 
          return (T) new FirebaseAuthFactoryManager(singletonC.firebaseGoogleAuthHandlerFactoryProvider.get(), singletonC.firebaseLocalAuthHandlerFactory());
        }

        // The client id comes from a static module method; no StorageModule instance is created or
        // stored.
        case 18: {
          // com.galnorio.storage.domain.FirebaseGoogleAuthHandler.Factory 
          return (T) new FirebaseGoogleAuthHandler.Factory(singletonC.provideApplicationProvider.get(), StorageModule_ProvidesFirebaseClientIdFactory.providesFirebaseClientId());
        }

        case 19: {
          // com.galnorio.ebobirthday.config.BirthdayRemoteConfig 
          return (T) new BirthdayRemoteConfig(singletonC.provideApplicationProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.remoteConfigLocalCacheProvider.get());
        }

        // Needs both RemoteConfigFirebase (21) and GenericPreferenceInterface (23). Those two
        // share nothing except the Application and the preference store underneath them.
        case 20: {
          // com.galnorio.storage.config.RemoteConfigLocalCache 
          return (T) new RemoteConfigLocalCache(singletonC.remoteConfigFirebaseProvider.get(), singletonC.genericPreferenceInterfaceProvider.get());
        }

        case 21: {
          // com.galnorio.storage.config.RemoteConfigFirebase 
          return (T) new RemoteConfigFirebase(singletonC.providesFirebaseRemoteConfigProvider.get());
        }

        // Static provision from RemoteConfigModule; like the client id above, it needs no module
        // instance.
        case 22: {
          // com.google.firebase.remoteconfig.FirebaseRemoteConfig 
          return (T) RemoteConfigModule_ProvidesFirebaseRemoteConfigFactory.providesFirebaseRemoteConfig();
        }

        case 23: {
          // com.galnorio.ebocore.preferences.GenericPreferenceInterface 
          return (T) new GenericPreferenceInterface(singletonC.preferenceInterfaceAndroidProvider.get());
        }

        // Same pattern as case 4: an empty instance from the factory, filled by
        // injectWidgetUpdateCore before it is cached.
        case 24: {
          // com.galnorio.ebobirthday.services.WidgetUpdateCore 
          return (T) singletonC.injectWidgetUpdateCore(WidgetUpdateCore_Factory.newInstance());
        }

        case 25: {
          // com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader 
          return (T) new ContactPhotoLoader();
        }

        case 26: {
          // com.galnorio.ebocore.permissions.PermissionHandlerImpl 
          return (T) new PermissionHandlerImpl(singletonC.preferenceInterfaceAndroidProvider.get());
        }

        case 27: {
          // com.galnorio.ebobirthday.services.NotificationInterfaceImpl 
          return (T) new NotificationInterfaceImpl();
        }

        case 28: {
          // com.galnorio.ebobirthday.model.CalendarInterfaceAndroid 
          return (T) new CalendarInterfaceAndroid(singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.permissionHandlerImplProvider.get(), singletonC.providesReadExecutorProvider.get(), singletonC.providesBackgroundExecutorProvider.get());
        }

        // Takes the shared PeriodicUpdater. The first DataChangeMonitor lookup, made by
        // injectEboBirthday2, also builds the updater and the NotificationServiceCore inside it,
        // if nothing else has built them yet.
        case 29: {
          // com.galnorio.ebobirthday.services.DataChangeMonitor 
          return (T) new DataChangeMonitor(singletonC.provideApplicationProvider.get(), singletonC.clockImplProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.periodicUpdaterProvider.get());
        }

        case 30: {
          // com.galnorio.ebobirthday.billing.DonationHandler 
          return (T) new DonationHandler(singletonC.provideApplicationProvider.get());
        }

        case 31: {
          // com.galnorio.ebobirthday.view.EboBirthdayNavComponent.Factory 
          return (T) new EboBirthdayNavComponent.Factory(singletonC.contactsInterfaceAndroidProvider.get(), singletonC.birthdayDomainProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get());
        }

        case 32: {
          // com.galnorio.ebocore.metrics.UserTenure 
          return (T) new UserTenure(singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.clockImplProvider.get());
        }

        case 33: {
          // com.galnorio.ebobirthday.view.RedirectorImpl 
          return (T) new RedirectorImpl(singletonC.contactsInterfaceAndroidProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get());
        }

        // Only the Application goes to the constructor; the nine other dependencies are set by
        // injectBirthdayManager on the new instance before it is cached.
        case 34: {
          // com.galnorio.ebobirthday.model.BirthdayManager 
          return (T) singletonC.injectBirthdayManager(BirthdayManager_Factory.newInstance(singletonC.provideApplicationProvider.get()));
        }

        case 35: {
          // com.galnorio.ebobirthday.model.BirthdayEventInterfaceAndroid 
          return (T) new BirthdayEventInterfaceAndroid(singletonC.dateFormatterProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.permissionHandlerImplProvider.get());
        }

        case 36: {
          // com.galnorio.ebobirthday.model.CalendarManager 
          return (T) new CalendarManager(singletonC.calendarInterfaceAndroidProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.clockImplProvider.get());
        }

        case 37: {
          // com.galnorio.ebobirthday.model.ContactNotes 
          return (T) new ContactNotes(singletonC.contactsBirthdayInterfaceProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.contactNoteUpdateQueueProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.dateFormatterProvider.get());
        }

        case 38: {
          // com.galnorio.ebobirthday.model.ContactsBirthdayInterface 
          return (T) new ContactsBirthdayInterface(singletonC.contactsInterfaceAndroidProvider.get(), singletonC.dateFormatterProvider.get());
        }

        case 39: {
          // com.galnorio.ebobirthday.bgjobs.ContactNoteUpdateQueue 
          return (T) new ContactNoteUpdateQueue(singletonC.provideApplicationProvider.get(), singletonC.contactsInterfaceAndroidProvider.get());
        }

        case 40: {
          // com.galnorio.ebobirthday.longjobs.ExportCSVTask.Factory 
          return (T) new ExportCSVTask.Factory(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.dateFormatterProvider.get());
        }

        // Returned through the raw csvImporterFactoryProvider. It needs BirthdayManager (34), so
        // the first CSV import injection also builds the manager's tree.
        case 41: {
          // com.galnorio.ebobirthday.longjobs.CsvImporter.Factory 
          return (T) CsvImporter_Factory_Factory.newInstance(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.dateFormatterProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.contactsBirthdayInterfaceProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.permissionHandlerImplProvider.get());
        }

        case 42: {
          // com.galnorio.ebobirthday.config.EboBirthdayPreferences 
          return (T) new EboBirthdayPreferences(singletonC.preferenceInterfaceAndroidProvider.get());
        }

        case 43: {
          // com.galnorio.ebobirthday.longjobs.ImportCalendarTask.Factory 
          return (T) new ImportCalendarTask.Factory(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.calendarInterfaceAndroidProvider.get(), singletonC.contactsBirthdayInterfaceProvider.get(), singletonC.dateFormatterProvider.get());
        }

        case 44: {
          // com.galnorio.ebobirthday.longjobs.ParseNotesTask.Factory 
          return (T) new ParseNotesTask.Factory(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.contactsBirthdayInterfaceProvider.get(), singletonC.contactsInterfaceAndroidProvider.get());
        }

        case 45: {
          // com.galnorio.ebobirthday.longjobs.RelinkContacts.RelinkContactsTask.Factory 
          return (T) new RelinkContacts.RelinkContactsTask.Factory(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.birthdayEventInterfaceAndroidProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.contactsBirthdayInterfaceProvider.get(), singletonC.contactsInterfaceAndroidProvider.get());
        }

        case 46: {
          // com.galnorio.ebobirthday.longjobs.UpdateNotesTask.Factory 
          return (T) new UpdateNotesTask.Factory(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.contactNotesProvider.get());
        }

        case 47: {
          // com.galnorio.ebobirthday.debug.DebugMenu 
          return (T) new DebugMenu(singletonC.providesMainDatabaseProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.periodicUpdaterProvider.get());
        }

        case 48: {
          // com.galnorio.ebobirthday.view.ListThemeManager 
          return (T) new ListThemeManager(singletonC.preferenceInterfaceAndroidProvider.get());
        }

        case 49: {
          // com.galnorio.ebobirthday.bgjobs.ContactPhotoProviderImpl 
          return (T) new ContactPhotoProviderImpl(singletonC.contactsInterfaceAndroidProvider.get(), singletonC.contactPhotoLoaderProvider.get());
        }

        // Fourteen dependencies, among them three other memoized nodes: BackgroundJobManager (51),
        // ImportEvents (52) and the DeleteAllTask factory (53). ImportEvents receives the same
        // BackgroundJobManager that is passed here.
        case 50: {
          // com.galnorio.ebobirthday.longjobs.BackgroundCoordinator 
          return (T) new BackgroundCoordinator(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.backgroundJobManagerProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.calendarInterfaceAndroidProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.fileLoggerProvider.get(), singletonC.importEventsProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.deleteAllTaskFactoryProvider.get(), singletonC.permissionHandlerImplProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.relinkContactsTaskFactoryProvider.get());
        }

        case 51: {
          // com.galnorio.ebocore.tasks.BackgroundJobManager 
          return (T) new BackgroundJobManager();
        }

        case 52: {
          // com.galnorio.ebobirthday.longjobs.ImportEvents 
          return (T) new ImportEvents(singletonC.provideApplicationProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.birthdayEventInterfaceAndroidProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.backgroundJobManagerProvider.get(), singletonC.fileLoggerProvider.get());
        }

        // Thirteen dependencies. ContactNotes (37) and ContactNoteUpdateQueue (39) are the same
        // instances that BirthdayManager and DeleteAll injections get.
        case 53: {
          // com.galnorio.ebobirthday.longjobs.DeleteAllTask.Factory 
          return (T) new DeleteAllTask.Factory(singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.provideApplicationProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.calendarInterfaceAndroidProvider.get(), singletonC.contactNotesProvider.get(), singletonC.contactNoteUpdateQueueProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.fileLoggerProvider.get(), singletonC.dateFormatterProvider.get(), singletonC.permissionHandlerImplProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get());
        }

        // Unreachable while initialize only uses ids 0 to 53; an id added there without a matching
        // case would fail here.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Needs no input. Each build() creates a new retained component that is tied to this root.
   */
  private static final class ActivityRetainedCBuilder implements EboBirthdayApp_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public EboBirthdayApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  private static final class ServiceCBuilder implements EboBirthdayApp_HiltComponents.ServiceC.Builder {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    /**
     * A null service is refused at once: checkNotNull throws NullPointerException, so build()
     * never receives a null.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if service(...) was never called on
     * this builder.
     */
    @Override
    public EboBirthdayApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Service-level component. It defines no providers of its own; every value it injects is read
   * from the root.
   */
  private static final class ServiceCImpl extends EboBirthdayApp_HiltComponents.ServiceC {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;
    }

    @Override
    public void injectNotificationService(NotificationService notificationService) {
      injectNotificationService2(notificationService);
    }

    /**
     * Sets eleven fields. Ten come from root singletons, while the NotificationServiceCore is
     * built fresh for this injection, with its own SenderEvaluator, and so differs from the
     * PeriodicUpdater's core.
     */
    private NotificationService injectNotificationService2(NotificationService instance) {
      NotificationService_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      NotificationService_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      NotificationService_MembersInjector.injectConnectionLoader(instance, singletonC.birthdayConnectionLoaderProvider.get());
      NotificationService_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      NotificationService_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      NotificationService_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      NotificationService_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      NotificationService_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      NotificationService_MembersInjector.injectNotificationServiceCore(instance, singletonC.notificationServiceCore());
      NotificationService_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      NotificationService_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }
  }

  /**
   * Hilt's activity-retained component, which outlives configuration changes of the activity. It
   * is the parent passed to every ActivityCImpl and ViewModelCImpl created under it.
   */
  private static final class ActivityRetainedCImpl extends EboBirthdayApp_HiltComponents.ActivityRetainedC {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Memoized per retained component: repeated calls on one instance return one lifecycle object,
     * and another retained component gets a different one.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new ActivityCBuilder bound to this retained component. The activity must
     * be supplied before build().
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Provider switch for the retained component. Only id 0, the lifecycle, exists here; any other
     * id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: {
            // dagger.hilt.android.ActivityRetainedLifecycle 
            return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
          }

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the Activity for a new ActivityCImpl. checkNotNull refuses null in activity(...), and
   * build() throws IllegalStateException when activity(...) was never called.
   */
  private static final class ActivityCBuilder implements EboBirthdayApp_HiltComponents.ActivityC.Builder {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EboBirthdayApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * View model component. A new one is built for each view model creation through
   * ViewModelCBuilder and carries that creation's SavedStateHandle. Its providers are not
   * memoized: each get() makes a new view model, and keeping one per owner is left to the androidx
   * ViewModelStore that asked for it.
   */
  private static final class ViewModelCImpl extends EboBirthdayApp_HiltComponents.ViewModelC {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Read only by cases 4 and 5. EditDatesNewFragmentViewModel and EditEventTypeViewModel
     * therefore receive the handle of the creation that built this component.
     */
    private final SavedStateHandle savedStateHandle;

    private Provider<CsvConfigurationViewModel> csvConfigurationViewModelProvider;

    private Provider<EboBirthdayMainListViewModel> eboBirthdayMainListViewModelProvider;

    private Provider<EboBirthdayViewModel> eboBirthdayViewModelProvider;

    private Provider<EditContactsDatesViewModel> editContactsDatesViewModelProvider;

    private Provider<EditDatesNewFragmentViewModel> editDatesNewFragmentViewModelProvider;

    private Provider<EditEventTypeViewModel> editEventTypeViewModelProvider;

    private Provider<EventTypeListViewModel> eventTypeListViewModelProvider;

    private Provider<FacebookImportActivityViewModel> facebookImportActivityViewModelProvider;

    private Provider<MigrateOnlineViewModel> migrateOnlineViewModelProvider;

    private Provider<RelinkContactsViewModel> relinkContactsViewModelProvider;

    private ViewModelCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);

    }

    /**
     * Passes the Application and DateFormatter providers rather than instances, so the factory
     * resolves them lazily. Each CsvConfigurationViewModel gets a new factory.
     */
    private CsvDateFormatMatcherFactory csvDateFormatMatcherFactory() {
      return new CsvDateFormatMatcherFactory(singletonC.provideApplicationProvider, singletonC.dateFormatterProvider);
    }

    /**
     * New per call, built on the shared main DataProvider.
     */
    private CsvHeaders csvHeaders() {
      return new CsvHeaders(singletonC.providesMainDatabaseProvider.get());
    }

    /**
     * Gives the factory the five providers that case 7 uses, so it can build further DataProviders
     * later. The raw casts cover providers whose declared type arguments differ from the
     * constructor's.
     */
    private DataProviderFactory dataProviderFactory() {
      return new DataProviderFactory(singletonC.provideApplicationProvider, (Provider) singletonC.clockImplProvider, (Provider) singletonC.contactsInterfaceAndroidProvider, singletonC.providesBackgroundExecutorProvider, singletonC.dateFormatterProvider);
    }

    /**
     * Plain SwitchingProviders with no DoubleCheck. Repeated get() calls on one of them build
     * separate view models.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.csvConfigurationViewModelProvider = new SwitchingProvider<CsvConfigurationViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.eboBirthdayMainListViewModelProvider = new SwitchingProvider<EboBirthdayMainListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.eboBirthdayViewModelProvider = new SwitchingProvider<EboBirthdayViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.editContactsDatesViewModelProvider = new SwitchingProvider<EditContactsDatesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.editDatesNewFragmentViewModelProvider = new SwitchingProvider<EditDatesNewFragmentViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.editEventTypeViewModelProvider = new SwitchingProvider<EditEventTypeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.eventTypeListViewModelProvider = new SwitchingProvider<EventTypeListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.facebookImportActivityViewModelProvider = new SwitchingProvider<FacebookImportActivityViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.migrateOnlineViewModelProvider = new SwitchingProvider<MigrateOnlineViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.relinkContactsViewModelProvider = new SwitchingProvider<RelinkContactsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
    }

    /**
     * Keys are fully qualified class names paired with their providers. The raw casts turn each
     * Provider<SomeViewModel> into Provider<ViewModel>, which invariant generics would reject.
     * ImmutableMap.build throws IllegalArgumentException on a duplicate key, and the expected size
     * of 10 matches the ten put calls.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(10).put("com.galnorio.ebobirthday.activity.CsvConfigurationViewModel", (Provider) csvConfigurationViewModelProvider).put("com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel", (Provider) eboBirthdayMainListViewModelProvider).put("com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel", (Provider) eboBirthdayViewModelProvider).put("com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel", (Provider) editContactsDatesViewModelProvider).put("com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel", (Provider) editDatesNewFragmentViewModelProvider).put("com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel", (Provider) editEventTypeViewModelProvider).put("com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel", (Provider) eventTypeListViewModelProvider).put("com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel", (Provider) facebookImportActivityViewModelProvider).put("com.galnorio.ebobirthday.activity.MigrateOnlineViewModel", (Provider) migrateOnlineViewModelProvider).put("com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel", (Provider) relinkContactsViewModelProvider).build();
    }

    /**
     * View model switch. It reaches root singletons through singletonC and the per-creation
     * helpers and SavedStateHandle through viewModelCImpl; ids 0 to 9 match the order of
     * initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Each view model from this case gets its own CsvDateFormatMatcherFactory and
          // CsvHeaders, built by the helpers above.
          case 0: {
            // com.galnorio.ebobirthday.activity.CsvConfigurationViewModel 
            return (T) new CsvConfigurationViewModel(singletonC.provideApplicationProvider.get(), viewModelCImpl.csvDateFormatMatcherFactory(), viewModelCImpl.csvHeaders(), singletonC.eboBirthdayPreferencesProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.dateFormatterProvider.get(), singletonC.eboBirthdayPreferencesProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.providesBackgroundExecutorProvider.get());
          }

          // senderEvaluator() runs here once per view model, so two main-list view models never
          // share a SenderEvaluator.
          case 1: {
            // com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel 
            return (T) EboBirthdayMainListViewModel_Factory.newInstance(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.contactPhotoProviderImplProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.permissionHandlerImplProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.redirectorImplProvider.get(), singletonC.senderEvaluator());
          }

          // Builds a new NotificationServiceCore per view model. Its first use of
          // backgroundCoordinatorProvider also builds the coordinator and its fourteen
          // dependencies.
          case 2: {
            // com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel 
            return (T) new EboBirthdayViewModel(singletonC.provideApplicationProvider.get(), singletonC.birthdayDomainProvider.get(), singletonC.clockImplProvider.get(), singletonC.birthdayConnectionLoaderProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.donationHandlerProvider.get(), singletonC.notificationServiceCore(), singletonC.permissionHandlerImplProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get(), singletonC.redirectorImplProvider.get(), singletonC.backgroundCoordinatorProvider.get());
          }

          case 3: {
            // com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel 
            return (T) new EditContactsDatesViewModel(singletonC.provideApplicationProvider.get(), singletonC.contactPhotoProviderImplProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.dateFormatterProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.permissionHandlerImplProvider.get(), singletonC.redirectorImplProvider.get());
          }

          // Receives viewModelCImpl's SavedStateHandle, the handle tied to this particular
          // creation.
          case 4: {
            // com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel 
            return (T) EditDatesNewFragmentViewModel_Factory.newInstance(singletonC.provideApplicationProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.contactPhotoLoaderProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.contactsBirthdayInterfaceProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.periodicUpdaterProvider.get(), singletonC.permissionHandlerImplProvider.get(), viewModelCImpl.savedStateHandle);
          }

          case 5: {
            // com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel 
            return (T) new EditEventTypeViewModel(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.birthdayEventInterfaceAndroidProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.permissionHandlerImplProvider.get(), singletonC.updateNotesTaskFactoryProvider.get(), viewModelCImpl.savedStateHandle);
          }

          case 6: {
            // com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel 
            return (T) new EventTypeListViewModel(singletonC.providesMainDatabaseProvider.get());
          }

          case 7: {
            // com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel 
            return (T) new FacebookImportActivityViewModel(singletonC.provideApplicationProvider.get());
          }

          // Receives both the shared main DataProvider and a DataProviderFactory that can build
          // further, separate DataProviders.
          case 8: {
            // com.galnorio.ebobirthday.activity.MigrateOnlineViewModel 
            return (T) MigrateOnlineViewModel_Factory.newInstance(singletonC.provideApplicationProvider.get(), singletonC.birthdayDomainProvider.get(), viewModelCImpl.dataProviderFactory(), singletonC.providesBackgroundExecutorProvider.get(), singletonC.providesMainDatabaseProvider.get());
          }

          case 9: {
            // com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel 
            return (T) new RelinkContactsViewModel(singletonC.provideApplicationProvider.get(), singletonC.firebaseAnalyticsInterfaceProvider.get(), singletonC.birthdayManagerProvider.get(), singletonC.contactPhotoProviderImplProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.dateFormatterProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.relinkContactsTaskFactoryProvider.get(), singletonC.providesBackgroundExecutorProvider.get());
          }

          // Reached only by an id outside 0 to 9.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity component, one per activity instance. It holds the activity, one memoized
   * EventTypeImageProvider, and builders for the fragment, view and view model components beneath
   * it.
   */
  private static final class ActivityCImpl extends EboBirthdayApp_HiltComponents.ActivityC {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Read only by this component's SwitchingProvider, to construct the EventTypeImageProvider for
     * this activity.
     */
    private final Activity activity;

    /**
     * Memoized per activity component. The FilterBarView instances and the EboBirthdayMainList
     * fragment under one activity share one EventTypeImageProvider, and another activity gets its
     * own.
     */
    private Provider<EventTypeImageProvider> eventTypeImageProvider;

    private ActivityCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

      initialize(activityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      this.eventTypeImageProvider = DoubleCheck.provider(new SwitchingProvider<EventTypeImageProvider>(singletonC, activityRetainedCImpl, activityCImpl, 0));
    }

    /**
     * Returns a new InternalFactoryFactory on each call, built from the Application, the ten-key
     * set and a fresh ViewModelCBuilder. The key set tells the factory which view model classes to
     * build through the ViewModelC map.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(singletonC.provideApplicationProvider.get(), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * Keep this set and getHiltViewModelMap in step: each key listed here is expected to find a
     * provider in that map.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(CsvConfigurationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EboBirthdayMainListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EboBirthdayViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditContactsDatesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditDatesNewFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditEventTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EventTypeListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FacebookImportActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MigrateOnlineViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RelinkContactsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * Each call returns a new builder; the fragment passed to it becomes the parent of one
     * FragmentCImpl.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each override below forwards to a private helper that returns the instance it filled; the
     * override drops that return value.
     */
    @Override
    public void injectDeleteAllSetup(DeleteAllSetup deleteAllSetup) {
      injectDeleteAllSetup2(deleteAllSetup);
    }

    @Override
    public void injectEboBirthday(EboBirthday eboBirthday) {
      injectEboBirthday2(eboBirthday);
    }

    @Override
    public void injectMaintenance(Maintenance maintenance) {
      injectMaintenance2(maintenance);
    }

    @Override
    public void injectFacebookImportActivity(FacebookImportActivity facebookImportActivity) {
    }

    @Override
    public void injectCSVFrontendActivity(CSVFrontendActivity cSVFrontendActivity) {
      injectCSVFrontendActivity2(cSVFrontendActivity);
    }

    @Override
    public void injectConfigureWidgetActivity(ConfigureWidgetActivity configureWidgetActivity) {
      injectConfigureWidgetActivity2(configureWidgetActivity);
    }

    @Override
    public void injectCsvConfigurationActivity(CsvConfigurationActivity csvConfigurationActivity) {
      injectCsvConfigurationActivity2(csvConfigurationActivity);
    }

    @Override
    public void injectDonationActivity(DonationActivity donationActivity) {
      injectDonationActivity2(donationActivity);
    }

    @Override
    public void injectEditDatesNewActivity(EditDatesNewActivity editDatesNewActivity) {
      injectEditDatesNewActivity2(editDatesNewActivity);
    }

    @Override
    public void injectEditEventTypeActivity(EditEventTypeActivity editEventTypeActivity) {
      injectEditEventTypeActivity2(editEventTypeActivity);
    }

    @Override
    public void injectEventTypeListActivity(EventTypeListActivity eventTypeListActivity) {
      injectEventTypeListActivity2(eventTypeListActivity);
    }

    @Override
    public void injectImageChangerActivity(ImageChangerActivity imageChangerActivity) {
      injectImageChangerActivity2(imageChangerActivity);
    }

    @Override
    public void injectLogViewActivity(LogViewActivity logViewActivity) {
      injectLogViewActivity2(logViewActivity);
    }

    @Override
    public void injectMigrateOnlineActivity(MigrateOnlineActivity migrateOnlineActivity) {
      injectMigrateOnlineActivity2(migrateOnlineActivity);
    }

    @Override
    public void injectMiniActionsActivity(MiniActionsActivity miniActionsActivity) {
      injectMiniActionsActivity2(miniActionsActivity);
    }

    @Override
    public void injectPickCalendarActivity(PickCalendarActivity pickCalendarActivity) {
      injectPickCalendarActivity2(pickCalendarActivity);
    }

    @Override
    public void injectPickCalendarAlarmTimeActivity(
        PickCalendarAlarmTimeActivity pickCalendarAlarmTimeActivity) {
      injectPickCalendarAlarmTimeActivity2(pickCalendarAlarmTimeActivity);
    }

    @Override
    public void injectPickDataStorageActivity(PickDataStorageActivity pickDataStorageActivity) {
      injectPickDataStorageActivity2(pickDataStorageActivity);
    }

    @Override
    public void injectPreferenceHoneycombActivity(
        PreferenceHoneycombActivity preferenceHoneycombActivity) {
      injectPreferenceHoneycombActivity2(preferenceHoneycombActivity);
    }

    @Override
    public void injectRelinkContactsActivity(RelinkContactsActivity relinkContactsActivity) {
      injectRelinkContactsActivity2(relinkContactsActivity);
    }

    @Override
    public void injectRequestPermissionActivity(RequestPermissionActivity requestPermissionActivity) {
      injectRequestPermissionActivity2(requestPermissionActivity);
    }

    @Override
    public void injectStartSyncingActivity(StartSyncingActivity startSyncingActivity) {
      injectStartSyncingActivity2(startSyncingActivity);
    }

    @Override
    public void injectStopSyncingActivity(StopSyncingActivity stopSyncingActivity) {
      injectStopSyncingActivity2(stopSyncingActivity);
    }

    @Override
    public void injectTryOnlineSyncActivity(TryOnlineSyncActivity tryOnlineSyncActivity) {
      injectTryOnlineSyncActivity2(tryOnlineSyncActivity);
    }

    @Override
    public void injectTestPrep(TestPrep testPrep) {
      injectTestPrep2(testPrep);
    }

    @Override
    public void injectWipeGoogleCloudBackup(WipeGoogleCloudBackup wipeGoogleCloudBackup) {
      injectWipeGoogleCloudBackup2(wipeGoogleCloudBackup);
    }

    @Override
    public void injectDeleteAll(DeleteAll deleteAll) {
      injectDeleteAll2(deleteAll);
    }

    @Override
    public void injectExportCSV(ExportCSV exportCSV) {
      injectExportCSV2(exportCSV);
    }

    @Override
    public void injectExportEvents(ExportEvents exportEvents) {
      injectExportEvents2(exportEvents);
    }

    @Override
    public void injectImportCSV(ImportCSV importCSV) {
      injectImportCSV2(importCSV);
    }

    @Override
    public void injectImportCalendar(ImportCalendar importCalendar) {
      injectImportCalendar2(importCalendar);
    }

    @Override
    public void injectParseNotes(ParseNotes parseNotes) {
      injectParseNotes2(parseNotes);
    }

    @Override
    public void injectProgressMasterBaseNew(ProgressMasterBaseNew progressMasterBaseNew) {
      injectProgressMasterBaseNew2(progressMasterBaseNew);
    }

    @Override
    public void injectRelinkContacts(RelinkContacts relinkContacts) {
      injectRelinkContacts2(relinkContacts);
    }

    @Override
    public void injectUpdateCalendar(UpdateCalendar updateCalendar) {
      injectUpdateCalendar2(updateCalendar);
    }

    @Override
    public void injectUpdateNotes(UpdateNotes updateNotes) {
      injectUpdateNotes2(updateNotes);
    }

    @Override
    public void injectTutorialIntroActivity(TutorialIntroActivity tutorialIntroActivity) {
      injectTutorialIntroActivity2(tutorialIntroActivity);
    }

    @Override
    public void injectImportCalSetupActivity(ImportCalSetupActivity importCalSetupActivity) {
      injectImportCalSetupActivity2(importCalSetupActivity);
    }

    /**
     * Three root singletons. Apart from these, DeleteAllSetup shares nothing with the DeleteAll
     * injection further down.
     */
    private DeleteAllSetup injectDeleteAllSetup2(DeleteAllSetup instance) {
      DeleteAllSetup_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      DeleteAllSetup_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      DeleteAllSetup_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Twelve fields. Reading dataChangeMonitorProvider builds the PeriodicUpdater on first use if
     * nothing has built it yet, and the domain lookup may build BirthdayDomain's whole tree.
     */
    private EboBirthday injectEboBirthday2(EboBirthday instance) {
      EboBirthday_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      EboBirthday_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      EboBirthday_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      EboBirthday_MembersInjector.injectDataChangeMonitor(instance, singletonC.dataChangeMonitorProvider.get());
      EboBirthday_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
      EboBirthday_MembersInjector.injectDonationHandler(instance, singletonC.donationHandlerProvider.get());
      EboBirthday_MembersInjector.injectEboBirthdayNavComponentFactory(instance, singletonC.eboBirthdayNavComponentFactoryProvider.get());
      EboBirthday_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      EboBirthday_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      EboBirthday_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      EboBirthday_MembersInjector.injectRemoteConfig(instance, singletonC.birthdayRemoteConfigProvider.get());
      EboBirthday_MembersInjector.injectUserTenure(instance, singletonC.userTenureProvider.get());
      return instance;
    }

    /**
     * The ten ProgressMasterBaseNew fields come first, then Maintenance's own three. The analytics
     * object is set twice, once through each class's injector, and is the same memoized instance
     * both times.
     */
    private Maintenance injectMaintenance2(Maintenance instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      Maintenance_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      Maintenance_MembersInjector.injectBackgroundExecutorService(instance, singletonC.providesBackgroundExecutorProvider.get());
      Maintenance_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * CSVFrontendActivity gets the shared background executor, the same service the task factories
     * submit to.
     */
    private CSVFrontendActivity injectCSVFrontendActivity2(CSVFrontendActivity instance) {
      CSVFrontendActivity_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      CSVFrontendActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      CSVFrontendActivity_MembersInjector.injectBackgroundExecutor(instance, singletonC.providesBackgroundExecutorProvider.get());
      return instance;
    }

    /**
     * Shares one WidgetUpdateCore with the widget, so both work on the same core object.
     */
    private ConfigureWidgetActivity injectConfigureWidgetActivity2(ConfigureWidgetActivity instance) {
      ConfigureWidgetActivity_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ConfigureWidgetActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ConfigureWidgetActivity_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ConfigureWidgetActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      ConfigureWidgetActivity_MembersInjector.injectWidgetUpdateCore(instance, singletonC.widgetUpdateCoreProvider.get());
      return instance;
    }

    private CsvConfigurationActivity injectCsvConfigurationActivity2(
        CsvConfigurationActivity instance) {
      CsvConfigurationActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      CsvConfigurationActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private DonationActivity injectDonationActivity2(DonationActivity instance) {
      DonationActivity_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      DonationActivity_MembersInjector.injectDonationHandler(instance, singletonC.donationHandlerProvider.get());
      DonationActivity_MembersInjector.injectRedirector(instance, singletonC.redirectorImplProvider.get());
      return instance;
    }

    private EditDatesNewActivity injectEditDatesNewActivity2(EditDatesNewActivity instance) {
      EditDatesNewActivity_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      EditDatesNewActivity_MembersInjector.injectBirthdayStore(instance, singletonC.providesMainDatabaseProvider.get());
      EditDatesNewActivity_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      EditDatesNewActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private EditEventTypeActivity injectEditEventTypeActivity2(EditEventTypeActivity instance) {
      EditEventTypeActivity_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      EditEventTypeActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      EditEventTypeActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private EventTypeListActivity injectEventTypeListActivity2(EventTypeListActivity instance) {
      EventTypeListActivity_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      EventTypeListActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      EventTypeListActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private ImageChangerActivity injectImageChangerActivity2(ImageChangerActivity instance) {
      ImageChangerActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ImageChangerActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private LogViewActivity injectLogViewActivity2(LogViewActivity instance) {
      LogViewActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Gets only the domain. Its first use here would build BirthdayDomain's twelve dependencies.
     */
    private MigrateOnlineActivity injectMigrateOnlineActivity2(MigrateOnlineActivity instance) {
      MigrateOnlineActivity_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
      return instance;
    }

    private MiniActionsActivity injectMiniActionsActivity2(MiniActionsActivity instance) {
      MiniActionsActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private PickCalendarActivity injectPickCalendarActivity2(PickCalendarActivity instance) {
      PickCalendarActivity_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      PickCalendarActivity_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      PickCalendarActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private PickCalendarAlarmTimeActivity injectPickCalendarAlarmTimeActivity2(
        PickCalendarAlarmTimeActivity instance) {
      PickCalendarAlarmTimeActivity_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      PickCalendarAlarmTimeActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private PickDataStorageActivity injectPickDataStorageActivity2(PickDataStorageActivity instance) {
      PickDataStorageActivity_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
      return instance;
    }

    /**
     * Eleven fields. The set matches the ProgressMasterBaseNew injector's ten plus
     * CalendarInterfaceAndroid, each from the root.
     */
    private PreferenceHoneycombActivity injectPreferenceHoneycombActivity2(
        PreferenceHoneycombActivity instance) {
      PreferenceHoneycombActivity_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      PreferenceHoneycombActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private RelinkContactsActivity injectRelinkContactsActivity2(RelinkContactsActivity instance) {
      RelinkContactsActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private RequestPermissionActivity injectRequestPermissionActivity2(
        RequestPermissionActivity instance) {
      RequestPermissionActivity_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      RequestPermissionActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Receives the same FirebaseGoogle.Factory that BirthdayDomain was constructed with.
     */
    private StartSyncingActivity injectStartSyncingActivity2(StartSyncingActivity instance) {
      StartSyncingActivity_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
      StartSyncingActivity_MembersInjector.injectFirebaseFactory(instance, singletonC.firebaseGoogleFactoryProvider.get());
      return instance;
    }

    /**
     * Receives the same SqliteLocal.Factory that BirthdayDomain and BirthdayConnectionLoader hold.
     */
    private StopSyncingActivity injectStopSyncingActivity2(StopSyncingActivity instance) {
      StopSyncingActivity_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
      StopSyncingActivity_MembersInjector.injectSqliteLocalFactory(instance, singletonC.sqliteLocalFactoryProvider.get());
      return instance;
    }

    private TryOnlineSyncActivity injectTryOnlineSyncActivity2(TryOnlineSyncActivity instance) {
      TryOnlineSyncActivity_MembersInjector.injectRemoteConfig(instance, singletonC.birthdayRemoteConfigProvider.get());
      TryOnlineSyncActivity_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
      return instance;
    }

    private TestPrep injectTestPrep2(TestPrep instance) {
      TestPrep_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private WipeGoogleCloudBackup injectWipeGoogleCloudBackup2(WipeGoogleCloudBackup instance) {
      WipeGoogleCloudBackup_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Ten base fields, then twelve DeleteAll fields. The store, contacts interface, file logger,
     * permission handler and preferences are set twice, once through each injector, and are the
     * same memoized instances each time.
     */
    private DeleteAll injectDeleteAll2(DeleteAll instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      DeleteAll_MembersInjector.injectBackgroundExecutorService(instance, singletonC.providesBackgroundExecutorProvider.get());
      DeleteAll_MembersInjector.injectBirthdayManager(instance, singletonC.birthdayManagerProvider.get());
      DeleteAll_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      DeleteAll_MembersInjector.injectContactNotes(instance, singletonC.contactNotesProvider.get());
      DeleteAll_MembersInjector.injectContactsBirthdayInterface(instance, singletonC.contactsBirthdayInterfaceProvider.get());
      DeleteAll_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      DeleteAll_MembersInjector.injectContactNoteUpdateQueue(instance, singletonC.contactNoteUpdateQueueProvider.get());
      DeleteAll_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      DeleteAll_MembersInjector.injectDateFormatter(instance, singletonC.dateFormatterProvider.get());
      DeleteAll_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      DeleteAll_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      DeleteAll_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Base fields first, then the ExportCSVTask.Factory, which is memoized, so every ExportCSV
     * screen gets one factory.
     */
    private ExportCSV injectExportCSV2(ExportCSV instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      ExportCSV_MembersInjector.injectExportCsvTaskFactory(instance, singletonC.exportCsvTaskFactoryProvider.get());
      return instance;
    }

    /**
     * Ten base fields plus five ExportEvents fields. Analytics, contacts and store each appear in
     * both groups and resolve to the same instances.
     */
    private ExportEvents injectExportEvents2(ExportEvents instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      ExportEvents_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ExportEvents_MembersInjector.injectBackgroundExecutorService(instance, singletonC.providesBackgroundExecutorProvider.get());
      ExportEvents_MembersInjector.injectEventInterface(instance, singletonC.birthdayEventInterfaceAndroidProvider.get());
      ExportEvents_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ExportEvents_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      return instance;
    }

    /**
     * The importer factory comes through the raw provider and is passed on untyped, without a
     * cast. EboBirthdayPreferences is memoized, so every ImportCSV shares it.
     */
    private ImportCSV injectImportCSV2(ImportCSV instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      ImportCSV_MembersInjector.injectCsvImporterFactory(instance, singletonC.csvImporterFactoryProvider.get());
      ImportCSV_MembersInjector.injectPreferences(instance, singletonC.eboBirthdayPreferencesProvider.get());
      return instance;
    }

    private ImportCalendar injectImportCalendar2(ImportCalendar instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      ImportCalendar_MembersInjector.injectImportCalendarTaskFactory(instance, singletonC.importCalendarTaskFactoryProvider.get());
      return instance;
    }

    private ParseNotes injectParseNotes2(ParseNotes instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      ParseNotes_MembersInjector.injectParseNotesTaskFactory(instance, singletonC.parseNotesTaskFactoryProvider.get());
      return instance;
    }

    /**
     * Only the ten base fields, for a ProgressMasterBaseNew injected as itself rather than through
     * one of the subclass helpers.
     */
    private ProgressMasterBaseNew injectProgressMasterBaseNew2(ProgressMasterBaseNew instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    private RelinkContacts injectRelinkContacts2(RelinkContacts instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      RelinkContacts_MembersInjector.injectRelinkContactsTaskFactory(instance, singletonC.relinkContactsTaskFactoryProvider.get());
      return instance;
    }

    /**
     * Five UpdateCalendar fields follow the base ten. The store and the analytics object each
     * arrive twice and are the same instance both times.
     */
    private UpdateCalendar injectUpdateCalendar2(UpdateCalendar instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      UpdateCalendar_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      UpdateCalendar_MembersInjector.injectBackgroundExecutorService(instance, singletonC.providesBackgroundExecutorProvider.get());
      UpdateCalendar_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      UpdateCalendar_MembersInjector.injectCalendarManager(instance, singletonC.calendarManagerProvider.get());
      UpdateCalendar_MembersInjector.injectBirthdayStore(instance, singletonC.providesMainDatabaseProvider.get());
      return instance;
    }

    /**
     * The UpdateNotesTask.Factory set here is also handed to every EditEventTypeViewModel.
     */
    private UpdateNotes injectUpdateNotes2(UpdateNotes instance) {
      ProgressMasterBaseNew_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ProgressMasterBaseNew_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      UpdateNotes_MembersInjector.injectUpdateNotesTaskFactory(instance, singletonC.updateNotesTaskFactoryProvider.get());
      return instance;
    }

    private TutorialIntroActivity injectTutorialIntroActivity2(TutorialIntroActivity instance) {
      TutorialIntroActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Four root singletons; the calendar interface is the one PickCalendarActivity and the
     * preference screens also get.
     */
    private ImportCalSetupActivity injectImportCalSetupActivity2(ImportCalSetupActivity instance) {
      ImportCalSetupActivity_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      ImportCalSetupActivity_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      ImportCalSetupActivity_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      ImportCalSetupActivity_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Collects the SavedStateHandle for one view model creation. checkNotNull refuses null in
     * savedStateHandle(...), and build() throws IllegalStateException when that method was never
     * called.
     */
    private static final class ViewModelCBuilder implements EboBirthdayApp_HiltComponents.ViewModelC.Builder {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private SavedStateHandle savedStateHandle;

      private ViewModelCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public EboBirthdayApp_HiltComponents.ViewModelC build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
      }
    }

    /**
     * Each build() makes a FragmentCImpl under this activity. The fragment must be set first, and
     * null is refused with NullPointerException.
     */
    private static final class FragmentCBuilder implements EboBirthdayApp_HiltComponents.FragmentC.Builder {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private Fragment fragment;

      private FragmentCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public FragmentCBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public EboBirthdayApp_HiltComponents.FragmentC build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
      }
    }

    /**
     * Each build() makes a ViewCImpl under this activity. The view must be set first, and null is
     * refused with NullPointerException.
     */
    private static final class ViewCBuilder implements EboBirthdayApp_HiltComponents.ViewC.Builder {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private View view;

      private ViewCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public ViewCBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public EboBirthdayApp_HiltComponents.ViewC build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
      }
    }

    /**
     * Per-view component under an activity. Every value it injects comes from the root, except
     * FilterBarView's EventTypeImageProvider, which comes from the parent activity component.
     */
    private static final class ViewCImpl extends EboBirthdayApp_HiltComponents.ViewC {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl = this;

      private ViewCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }

      @Override
      public void injectCustomContactBadge(CustomContactBadge customContactBadge) {
        injectCustomContactBadge2(customContactBadge);
      }

      @Override
      public void injectBirthdayPicker(BirthdayPicker birthdayPicker) {
        injectBirthdayPicker2(birthdayPicker);
      }

      @Override
      public void injectDateFormatSelectorView(DateFormatSelectorView dateFormatSelectorView) {
        injectDateFormatSelectorView2(dateFormatSelectorView);
      }

      @Override
      public void injectEditEventView(EditEventView editEventView) {
        injectEditEventView2(editEventView);
      }

      @Override
      public void injectEditableDateView(EditableDateView editableDateView) {
        injectEditableDateView2(editableDateView);
      }

      @Override
      public void injectFilterBarView(FilterBarView filterBarView) {
        injectFilterBarView2(filterBarView);
      }

      @Override
      public void injectNavDrawerView(NavDrawerView navDrawerView) {
        injectNavDrawerView2(navDrawerView);
      }

      @Override
      public void injectRequestContactPermissionView(
          RequestContactPermissionView requestContactPermissionView) {
        injectRequestContactPermissionView2(requestContactPermissionView);
      }

      /**
       * Each of the small helpers below sets one to four fields from cached providers, so views of
       * the same type under different activities receive the same root objects.
       */
      private CustomContactBadge injectCustomContactBadge2(CustomContactBadge instance) {
        CustomContactBadge_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
        return instance;
      }

      private BirthdayPicker injectBirthdayPicker2(BirthdayPicker instance) {
        BirthdayPicker_MembersInjector.injectDateFormatter(instance, singletonC.dateFormatterProvider.get());
        return instance;
      }

      private DateFormatSelectorView injectDateFormatSelectorView2(
          DateFormatSelectorView instance) {
        DateFormatSelectorView_MembersInjector.injectDateFormatter(instance, singletonC.dateFormatterProvider.get());
        return instance;
      }

      private EditEventView injectEditEventView2(EditEventView instance) {
        EditEventView_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
        return instance;
      }

      private EditableDateView injectEditableDateView2(EditableDateView instance) {
        EditableDateView_MembersInjector.injectDateFormatter(instance, singletonC.dateFormatterProvider.get());
        return instance;
      }

      /**
       * The image provider comes from activityCImpl, so views in one activity share it while views
       * in another activity get a different one.
       */
      private FilterBarView injectFilterBarView2(FilterBarView instance) {
        FilterBarView_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
        FilterBarView_MembersInjector.injectEventTypeImageProvider(instance, activityCImpl.eventTypeImageProvider.get());
        FilterBarView_MembersInjector.injectListThemeManager(instance, singletonC.listThemeManagerProvider.get());
        return instance;
      }

      /**
       * Four root singletons. The domain lookup may build BirthdayDomain's full tree the first
       * time any NavDrawerView is injected.
       */
      private NavDrawerView injectNavDrawerView2(NavDrawerView instance) {
        NavDrawerView_MembersInjector.injectAccountsManager(instance, singletonC.accountsManagerProvider.get());
        NavDrawerView_MembersInjector.injectDomain(instance, singletonC.birthdayDomainProvider.get());
        NavDrawerView_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
        NavDrawerView_MembersInjector.injectRemoteConfig(instance, singletonC.birthdayRemoteConfigProvider.get());
        return instance;
      }

      private RequestContactPermissionView injectRequestContactPermissionView2(
          RequestContactPermissionView instance) {
        RequestContactPermissionView_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
        return instance;
      }
    }

    /**
     * Activity-level switch with only id 0. The EventTypeImageProvider it builds is given this
     * component's activity together with the shared main DataProvider.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: {
            // com.galnorio.ebobirthday.view.EventTypeImageProvider 
            return (T) new EventTypeImageProvider(activityCImpl.activity, singletonC.providesMainDatabaseProvider.get());
          }

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment component under one activity. It defines no providers; values come from the root,
   * except the EventTypeImageProvider, which comes from the parent activity.
   */
  private static final class FragmentCImpl extends EboBirthdayApp_HiltComponents.FragmentC {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so fragment view models are built from the same key set and the
     * same ViewModelC map. Each call still creates a new InternalFactoryFactory and
     * ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder for a view placed inside this fragment.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectEboBirthdayMainList(EboBirthdayMainList eboBirthdayMainList) {
      injectEboBirthdayMainList2(eboBirthdayMainList);
    }

    @Override
    public void injectEditContactsDatesFragment(
        EditContactsDatesFragment editContactsDatesFragment) {
      injectEditContactsDatesFragment2(editContactsDatesFragment);
    }

    @Override
    public void injectPickImage(PickImage pickImage) {
      injectPickImage2(pickImage);
    }

    @Override
    public void injectPreferenceHoneycombActivity_Prefs1(
        PreferenceHoneycombActivity.Prefs1 prefs1) {
      injectPrefs1(prefs1);
    }

    @Override
    public void injectPreferenceHoneycombActivity_Prefs4(
        PreferenceHoneycombActivity.Prefs4 prefs4) {
      injectPrefs4(prefs4);
    }

    @Override
    public void injectPreferenceHoneycombActivity_Prefs7(
        PreferenceHoneycombActivity.Prefs7 prefs7) {
      injectPrefs7(prefs7);
    }

    @Override
    public void injectEditDatesNewFragment(EditDatesNewFragment editDatesNewFragment) {
      injectEditDatesNewFragment2(editDatesNewFragment);
    }

    /**
     * Built anew for each main-list injection from seven root singletons, so no two fragments
     * share a ListEntryFormatter.
     */
    private ListEntryFormatter listEntryFormatter() {
      return new ListEntryFormatter(singletonC.provideApplicationProvider.get(), singletonC.clockImplProvider.get(), singletonC.contactsInterfaceAndroidProvider.get(), singletonC.contactPhotoProviderImplProvider.get(), singletonC.dateFormatterProvider.get(), singletonC.providesMainDatabaseProvider.get(), singletonC.preferenceInterfaceAndroidProvider.get());
    }

    /**
     * Fourteen fields. Thirteen come from the root, and the EventTypeImageProvider comes from the
     * activity, matching the one its FilterBarView gets. The ListEntryFormatter is the only value
     * built just for this fragment.
     */
    private EboBirthdayMainList injectEboBirthdayMainList2(EboBirthdayMainList instance) {
      EboBirthdayMainList_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      EboBirthdayMainList_MembersInjector.injectBirthdayManager(instance, singletonC.birthdayManagerProvider.get());
      EboBirthdayMainList_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      EboBirthdayMainList_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      EboBirthdayMainList_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      EboBirthdayMainList_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      EboBirthdayMainList_MembersInjector.injectDebugMenu(instance, singletonC.debugMenuProvider.get());
      EboBirthdayMainList_MembersInjector.injectEventTypeImageProvider(instance, activityCImpl.eventTypeImageProvider.get());
      EboBirthdayMainList_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      EboBirthdayMainList_MembersInjector.injectListThemeManager(instance, singletonC.listThemeManagerProvider.get());
      EboBirthdayMainList_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      EboBirthdayMainList_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      EboBirthdayMainList_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      EboBirthdayMainList_MembersInjector.injectListEntryFormatter(instance, listEntryFormatter());
      return instance;
    }

    /**
     * Nine root singletons, including the shared PeriodicUpdater and DebugMenu.
     */
    private EditContactsDatesFragment injectEditContactsDatesFragment2(
        EditContactsDatesFragment instance) {
      EditContactsDatesFragment_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      EditContactsDatesFragment_MembersInjector.injectBirthdayManager(instance, singletonC.birthdayManagerProvider.get());
      EditContactsDatesFragment_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      EditContactsDatesFragment_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      EditContactsDatesFragment_MembersInjector.injectDebugMenu(instance, singletonC.debugMenuProvider.get());
      EditContactsDatesFragment_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      EditContactsDatesFragment_MembersInjector.injectListThemeManager(instance, singletonC.listThemeManagerProvider.get());
      EditContactsDatesFragment_MembersInjector.injectPeriodicUpdater(instance, singletonC.periodicUpdaterProvider.get());
      EditContactsDatesFragment_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * The only injection here that reads dataProvider2(), so each PickImage holds a DataProvider
     * that no other consumer receives.
     */
    private PickImage injectPickImage2(PickImage instance) {
      PickImage_MembersInjector.injectBirthdayStore(instance, singletonC.dataProvider2());
      return instance;
    }

    private PreferenceHoneycombActivity.Prefs1 injectPrefs1(
        PreferenceHoneycombActivity.Prefs1 instance) {
      PreferenceHoneycombActivity_Prefs1_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Prefs4 gets the permission handler and the preferences, the same objects the parent
     * PreferenceHoneycombActivity receives.
     */
    private PreferenceHoneycombActivity.Prefs4 injectPrefs4(
        PreferenceHoneycombActivity.Prefs4 instance) {
      PreferenceHoneycombActivity_Prefs4_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      PreferenceHoneycombActivity_Prefs4_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }

    /**
     * Prefs7 gets only the remote config, so the first injection of this screen may build the
     * whole remote-config chain.
     */
    private PreferenceHoneycombActivity.Prefs7 injectPrefs7(
        PreferenceHoneycombActivity.Prefs7 instance) {
      PreferenceHoneycombActivity_Prefs7_MembersInjector.injectRemoteConfig(instance, singletonC.birthdayRemoteConfigProvider.get());
      return instance;
    }

    /**
     * Eleven root singletons. None of them is specific to the fragment, unlike
     * EboBirthdayMainList's EventTypeImageProvider and ListEntryFormatter.
     */
    private EditDatesNewFragment injectEditDatesNewFragment2(EditDatesNewFragment instance) {
      EditDatesNewFragment_MembersInjector.injectAnalyticsInterface(instance, singletonC.firebaseAnalyticsInterfaceProvider.get());
      EditDatesNewFragment_MembersInjector.injectBirthdayManager(instance, singletonC.birthdayManagerProvider.get());
      EditDatesNewFragment_MembersInjector.injectCalendarInterface(instance, singletonC.calendarInterfaceAndroidProvider.get());
      EditDatesNewFragment_MembersInjector.injectClock(instance, singletonC.clockImplProvider.get());
      EditDatesNewFragment_MembersInjector.injectContactsInterface(instance, singletonC.contactsInterfaceAndroidProvider.get());
      EditDatesNewFragment_MembersInjector.injectContactPhotoLoader(instance, singletonC.contactPhotoLoaderProvider.get());
      EditDatesNewFragment_MembersInjector.injectStore(instance, singletonC.providesMainDatabaseProvider.get());
      EditDatesNewFragment_MembersInjector.injectFileLogger(instance, singletonC.fileLoggerProvider.get());
      EditDatesNewFragment_MembersInjector.injectNotificationInterface(instance, singletonC.notificationInterfaceImplProvider.get());
      EditDatesNewFragment_MembersInjector.injectPermissionHandler(instance, singletonC.permissionHandlerImplProvider.get());
      EditDatesNewFragment_MembersInjector.injectPreferenceInterface(instance, singletonC.preferenceInterfaceAndroidProvider.get());
      return instance;
    }
  }

  /**
   * Collects the View for a component nested under a fragment. checkNotNull refuses null, and
   * build() throws IllegalStateException when view(...) was never called.
   */
  private static final class ViewWithFragmentCBuilder implements EboBirthdayApp_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EboBirthdayApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds its root, retained, activity and fragment parents, and declares no injection methods of
   * its own in this class.
   */
  private static final class ViewWithFragmentCImpl extends EboBirthdayApp_HiltComponents.ViewWithFragmentC {
    private final DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerEboBirthdayApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builder for the root component. Only the context and threading modules are kept; the
   * deprecated setters below take their modules only for the null check.
   */
  public static final class Builder {
    /**
     * Required. build() throws when it is still null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional. build() puts a new ThreadingModule here when it is still null.
     */
    private ThreadingModule threadingModule;

    private Builder() {
    }

    /**
     * Rejects null with NullPointerException. The module is later read by case 1 each time the
     * Application is requested.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Deprecated. The argument is null-checked and then dropped, because the graph never reads
     * this module's instance.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Deprecated. The argument is null-checked and then dropped; databaseName() uses the module's
     * static provision instead.
     */
    @Deprecated
    public Builder productionSqliteModule(ProductionSqliteModule productionSqliteModule) {
      Preconditions.checkNotNull(productionSqliteModule);
      return this;
    }

    /**
     * Rejects null with NullPointerException. A module passed here replaces the executors that
     * cases 10 and 15 build.
     */
    public Builder threadingModule(ThreadingModule threadingModule) {
      this.threadingModule = Preconditions.checkNotNull(threadingModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule if
     * applicationContextModule(...) was never called.
     */
    public EboBirthdayApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Without a caller-supplied module, the default ThreadingModule makes both executors.
      // Because this writes the builder's field, a second build() reuses the same module.
      if (threadingModule == null) {
        this.threadingModule = new ThreadingModule();
      }
      // Every call builds a new root with its own provider caches, so two roots made from one
      // builder share no singletons, only the modules.
      return new DaggerEboBirthdayApp_HiltComponents_SingletonC(applicationContextModule, threadingModule);
    }
  }
}
