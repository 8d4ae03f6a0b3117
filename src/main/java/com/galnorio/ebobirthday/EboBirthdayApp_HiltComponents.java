/*
 * Declares the dependency-injection component tree for the app: one root component and seven
 * subcomponents, linked parent to child by the builder modules at the end. SingletonC holds the
 * application-wide modules and builds ActivityRetainedC and ServiceC. ActivityRetainedC builds
 * ActivityC and ViewModelC, ActivityC builds FragmentC and ViewC, and FragmentC builds
 * ViewWithFragmentC. Each child can use every binding of its ancestors, so a type listed in a
 * component through its _GeneratedInjector interface can receive anything bound at that level or
 * above. Hilt's component managers reach each child's builder through an entry-point interface its
 * parent implements, so a parent must exist before any of its children.
 */
package com.galnorio.ebobirthday;


import com.galnorio.analytics.AnalyticsModule;
import com.galnorio.ebobirthday.activity.CSVFrontendActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.ConfigureWidgetActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.CsvConfigurationActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.CsvConfigurationViewModel_HiltModules;
import com.galnorio.ebobirthday.activity.DonationActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.EditDatesNewActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.EditEventTypeActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.EventTypeListActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.FacebookImportActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.ImageChangerActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.LogViewActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.MigrateOnlineActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.MigrateOnlineViewModel_HiltModules;
import com.galnorio.ebobirthday.activity.MiniActionsActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PickCalendarActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PickCalendarAlarmTimeActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PickDataStorageActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_Prefs1_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_Prefs4_GeneratedInjector;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity_Prefs7_GeneratedInjector;
import com.galnorio.ebobirthday.activity.RelinkContactsActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.RequestPermissionActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.StartSyncingActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.StopSyncingActivity_GeneratedInjector;
import com.galnorio.ebobirthday.activity.TryOnlineSyncActivity_GeneratedInjector;
import com.galnorio.ebobirthday.bgjobs.BgJobsModule;
import com.galnorio.ebobirthday.bgjobs.TestPrep_GeneratedInjector;
import com.galnorio.ebobirthday.bgjobs.ThreadingModule;
import com.galnorio.ebobirthday.bgjobs.WipeGoogleCloudBackup_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.DeleteAll_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.ExportCSV_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.ExportEvents_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.ImportCSV_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.ImportCalendar_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.ParseNotes_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.ProgressMasterBaseNew_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.RelinkContacts_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.UpdateCalendar_GeneratedInjector;
import com.galnorio.ebobirthday.longjobs.UpdateNotes_GeneratedInjector;
import com.galnorio.ebobirthday.model.CalendarModule;
import com.galnorio.ebobirthday.model.ContactsModule;
import com.galnorio.ebobirthday.model.EventModule;
import com.galnorio.ebobirthday.services.NotificationService_GeneratedInjector;
import com.galnorio.ebobirthday.services.ServicesModule;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;
import com.galnorio.ebobirthday.storage.ProductionSqliteModule;
import com.galnorio.ebobirthday.storage.StorageConnectionsModule;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.tutorial.TutorialIntroActivity_GeneratedInjector;
import com.galnorio.ebobirthday.view.BirthdayPicker_GeneratedInjector;
import com.galnorio.ebobirthday.view.DateFormatSelectorView_GeneratedInjector;
import com.galnorio.ebobirthday.view.EditDatesNewFragment_GeneratedInjector;
import com.galnorio.ebobirthday.view.EditEventView_GeneratedInjector;
import com.galnorio.ebobirthday.view.EditableDateView_GeneratedInjector;
import com.galnorio.ebobirthday.view.FilterBarView_GeneratedInjector;
import com.galnorio.ebobirthday.view.ImportCalSetupActivity_GeneratedInjector;
import com.galnorio.ebobirthday.view.NavDrawerView_GeneratedInjector;
import com.galnorio.ebobirthday.view.RequestContactPermissionView_GeneratedInjector;
import com.galnorio.ebobirthday.view.ViewModule;
import com.galnorio.ebobirthday.view.presentation.EditDatesNewFragmentViewModel_HiltModules;
import com.galnorio.ebobirthday.view.presentation.EventTypeListViewModel_HiltModules;
import com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel_HiltModules;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayMainListViewModel_HiltModules;
import com.galnorio.ebobirthday.viewmodel.EboBirthdayViewModel_HiltModules;
import com.galnorio.ebobirthday.viewmodel.EditContactsDatesViewModel_HiltModules;
import com.galnorio.ebobirthday.viewmodel.EditEventTypeViewModel_HiltModules;
import com.galnorio.ebobirthday.viewmodel.RelinkContactsViewModel_HiltModules;
import com.galnorio.ebocore.permissions.PermissionModule;
import com.galnorio.ebocore.preferences.PreferenceEntryPoint;
import com.galnorio.ebocore.preferences.PreferenceModule;
import com.galnorio.ebocore.time.TimeModule;
import com.galnorio.storage.config.RemoteConfigModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for component and module types only; every member is a nested type, and the class carries
 * no state of its own.
 */
public final class EboBirthdayApp_HiltComponents {
  /**
   * Private so the holder is never instantiated; Dagger reads the nested types through their
   * annotations.
   */
  private EboBirthdayApp_HiltComponents() {
  }

  /**
   * Lowest level of the tree, created under FragmentC through ViewWithFragmentCBuilderModule. It
   * lists no modules and no injector interfaces, so it adds no bindings of its own and only passes
   * on what FragmentC and its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Each Builder extends the matching Hilt builder interface so that the builder module for its
     * component can bind it under that general type; the same pattern repeats in every
     * subcomponent below.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC. Each _GeneratedInjector interface adds a members-injection method for one
   * fragment-level type, so those types may use bindings from ActivityC, ActivityRetainedC and
   * SingletonC. The three names without imports resolve from this package. Implementing
   * ViewWithFragmentComponentBuilderEntryPoint lets views hosted in a fragment fetch the
   * ViewWithFragmentC builder from here.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements EboBirthdayMainList_GeneratedInjector,
      EditContactsDatesFragment_GeneratedInjector, PickImage_GeneratedInjector,
      PreferenceHoneycombActivity_Prefs1_GeneratedInjector,
      PreferenceHoneycombActivity_Prefs4_GeneratedInjector,
      PreferenceHoneycombActivity_Prefs7_GeneratedInjector,
      EditDatesNewFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views attached to an activity rather than to a fragment. It has no
   * modules, so its eight injected view types see bindings from ActivityC upward but nothing that
   * FragmentC adds.
   */
  @Subcomponent
  public abstract static class ViewC implements CustomContactBadge_GeneratedInjector,
      BirthdayPicker_GeneratedInjector, DateFormatSelectorView_GeneratedInjector,
      EditEventView_GeneratedInjector, EditableDateView_GeneratedInjector,
      FilterBarView_GeneratedInjector, NavDrawerView_GeneratedInjector,
      RequestContactPermissionView_GeneratedInjector, ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC that supplies view model instances. Each BindsModule here pairs
   * with a KeyModule of the same name installed in ActivityRetainedC; the same ten view models
   * appear in both lists, so adding or removing one means changing both lists to keep them in
   * step.
   */
  @Subcomponent(
      modules = {
          CsvConfigurationViewModel_HiltModules.BindsModule.class,
          EboBirthdayMainListViewModel_HiltModules.BindsModule.class,
          EboBirthdayViewModel_HiltModules.BindsModule.class,
          EditContactsDatesViewModel_HiltModules.BindsModule.class,
          EditDatesNewFragmentViewModel_HiltModules.BindsModule.class,
          EditEventTypeViewModel_HiltModules.BindsModule.class,
          EventTypeListViewModel_HiltModules.BindsModule.class,
          FacebookImportActivityViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MigrateOnlineViewModel_HiltModules.BindsModule.class,
          RelinkContactsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC and parent of FragmentC and ViewC, which its two builder modules
   * make children. Besides activities it injects the types from the bgjobs and longjobs packages,
   * so those receive activity-level bindings as well as everything above. It exposes its
   * children's builders through FragmentComponentBuilderEntryPoint and
   * ViewComponentBuilderEntryPoint, and the default view model factories through
   * ActivityEntryPoint and ActivityCreatorEntryPoint.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements DeleteAllSetup_GeneratedInjector,
      EboBirthday_GeneratedInjector, Maintenance_GeneratedInjector,
      CSVFrontendActivity_GeneratedInjector, ConfigureWidgetActivity_GeneratedInjector,
      CsvConfigurationActivity_GeneratedInjector, DonationActivity_GeneratedInjector,
      EditDatesNewActivity_GeneratedInjector, EditEventTypeActivity_GeneratedInjector,
      EventTypeListActivity_GeneratedInjector, FacebookImportActivity_GeneratedInjector,
      ImageChangerActivity_GeneratedInjector, LogViewActivity_GeneratedInjector,
      MigrateOnlineActivity_GeneratedInjector, MiniActionsActivity_GeneratedInjector,
      PickCalendarActivity_GeneratedInjector, PickCalendarAlarmTimeActivity_GeneratedInjector,
      PickDataStorageActivity_GeneratedInjector, PreferenceHoneycombActivity_GeneratedInjector,
      RelinkContactsActivity_GeneratedInjector, RequestPermissionActivity_GeneratedInjector,
      StartSyncingActivity_GeneratedInjector, StopSyncingActivity_GeneratedInjector,
      TryOnlineSyncActivity_GeneratedInjector, TestPrep_GeneratedInjector,
      WipeGoogleCloudBackup_GeneratedInjector, DeleteAll_GeneratedInjector,
      ExportCSV_GeneratedInjector, ExportEvents_GeneratedInjector, ImportCSV_GeneratedInjector,
      ImportCalendar_GeneratedInjector, ParseNotes_GeneratedInjector,
      ProgressMasterBaseNew_GeneratedInjector, RelinkContacts_GeneratedInjector,
      UpdateCalendar_GeneratedInjector, UpdateNotes_GeneratedInjector,
      TutorialIntroActivity_GeneratedInjector, ImportCalSetupActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC as Hilt's activity-retained level, which is kept across
   * configuration changes while ActivityC is rebuilt from it. It builds both ActivityC and
   * ViewModelC, so activities and view models share its bindings and the singleton ones but not
   * each other's. The KeyModule entries here are the counterparts of the BindsModule entries in
   * ViewModelC.
   */
  @Subcomponent(
      modules = {
          CsvConfigurationViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          EboBirthdayMainListViewModel_HiltModules.KeyModule.class,
          EboBirthdayViewModel_HiltModules.KeyModule.class,
          EditContactsDatesViewModel_HiltModules.KeyModule.class,
          EditDatesNewFragmentViewModel_HiltModules.KeyModule.class,
          EditEventTypeViewModel_HiltModules.KeyModule.class,
          EventTypeListViewModel_HiltModules.KeyModule.class,
          FacebookImportActivityViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MigrateOnlineViewModel_HiltModules.KeyModule.class,
          RelinkContactsViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules; NotificationService is its only injected type and
   * receives singleton-level bindings only.
   */
  @Subcomponent
  public abstract static class ServiceC implements NotificationService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          AnalyticsModule.class,
          ApplicationContextModule.class,
          BgJobsModule.class,
          CalendarModule.class,
          ContactsModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          EventModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          PermissionModule.class,
          PreferenceModule.class,
          ProductionSqliteModule.class,
          RemoteConfigModule.class,
          ServicesModule.class,
          StorageConnectionsModule.class,
          StorageModule.class,
          ThreadingModule.class,
          TimeModule.class,
          ViewModule.class
      }
  )
  public abstract static class SingletonC implements EboBirthdayApp_GeneratedInjector,
      EboBirthdayProvider.EboBirthdayProviderEntryPoint, EboBirthdayServiceManager_GeneratedInjector,
      EboBirthdayWidget_GeneratedInjector, WorkerEntryPoint, PreferenceEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets a request for ActivityComponentBuilder, such as the one behind
     * ActivityComponentBuilderEntryPoint on ActivityRetainedC, receive ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Supplies the builder requested through ActivityRetainedComponentBuilderEntryPoint on
     * SingletonC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ServiceC is a sibling of ActivityRetainedC and cannot see any
   * ActivityRetainedC or ActivityC bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Supplies the builder requested through ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityC, so every FragmentC is created under an activity-level component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Supplies the builder requested through FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, so ViewC and FragmentC are siblings and
   * a ViewC cannot use fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Supplies the builder requested through ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so view models can depend on retained
   * and singleton bindings but not on activity-level ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder under the general ViewModelComponentBuilder type to
     * ActivityRetainedC and everything below it.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in FragmentC, the one component that can create ViewWithFragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Supplies the builder requested through ViewWithFragmentComponentBuilderEntryPoint on
     * FragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }
}
