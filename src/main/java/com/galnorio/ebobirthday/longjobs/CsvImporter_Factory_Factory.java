/*
 * Supplies CsvImporter.Factory instances through dagger's Factory interface. It keeps one Provider
 * per constructor dependency; get() asks each provider for a value and hands them to newInstance,
 * which calls the CsvImporter.Factory constructor in the same argument order. create is a static
 * shortcut for the constructor.
 */
package com.galnorio.ebobirthday.longjobs;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsBirthdayInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.common.util.concurrent.ListeningExecutorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No caching happens here: every get() call builds a new CsvImporter.Factory.
 */
public final class CsvImporter_Factory_Factory implements Factory<CsvImporter.Factory> {
    private final Provider<Application> applicationProvider;

    private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

    private final Provider<DataProvider> storeProvider;

    private final Provider<DateFormatter> dateFormatterProvider;

    private final Provider<ListeningExecutorService> backgroundExecutorServiceProvider;

    private final Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider;

    private final Provider<BirthdayManager> birthdayManagerProvider;

    private final Provider<PermissionHandler> permissionHandlerProvider;

    /**
     * Only stores the providers; no dependency is requested until get(), so building this object
     * creates none of them.
     */
    public CsvImporter_Factory_Factory(
            Provider<Application> applicationProvider,
            Provider<AnalyticsInterface> analyticsInterfaceProvider,
            Provider<DataProvider> storeProvider,
            Provider<DateFormatter> dateFormatterProvider,
            Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
            Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
            Provider<BirthdayManager> birthdayManagerProvider,
            Provider<PermissionHandler> permissionHandlerProvider) {
        this.applicationProvider = applicationProvider;
        this.analyticsInterfaceProvider = analyticsInterfaceProvider;
        this.storeProvider = storeProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.backgroundExecutorServiceProvider = backgroundExecutorServiceProvider;
        this.contactsBirthdayInterfaceProvider = contactsBirthdayInterfaceProvider;
        this.birthdayManagerProvider = birthdayManagerProvider;
        this.permissionHandlerProvider = permissionHandlerProvider;
    }

    /**
     * Calls each provider once per get(); a provider that returns null makes the
     * CsvImporter.Factory constructor throw from its checkNotNull calls.
     */
    @Override
    public CsvImporter.Factory get() {
        return newInstance(
                applicationProvider.get(),
                analyticsInterfaceProvider.get(),
                storeProvider.get(),
                dateFormatterProvider.get(),
                backgroundExecutorServiceProvider.get(),
                contactsBirthdayInterfaceProvider.get(),
                birthdayManagerProvider.get(),
                permissionHandlerProvider.get());
    }

    /**
     * Same as the constructor, offered as a static method.
     */
    public static CsvImporter_Factory_Factory create(
            Provider<Application> applicationProvider,
            Provider<AnalyticsInterface> analyticsInterfaceProvider,
            Provider<DataProvider> storeProvider,
            Provider<DateFormatter> dateFormatterProvider,
            Provider<ListeningExecutorService> backgroundExecutorServiceProvider,
            Provider<ContactsBirthdayInterface> contactsBirthdayInterfaceProvider,
            Provider<BirthdayManager> birthdayManagerProvider,
            Provider<PermissionHandler> permissionHandlerProvider) {
        return new CsvImporter_Factory_Factory(
                applicationProvider,
                analyticsInterfaceProvider,
                storeProvider,
                dateFormatterProvider,
                backgroundExecutorServiceProvider,
                contactsBirthdayInterfaceProvider,
                birthdayManagerProvider,
                permissionHandlerProvider);
    }

    /**
     * Builds the factory from values that are already available, without providers; the argument
     * order (application, analytics, store, date formatter, executor, contacts, birthday manager,
     * permission handler) follows the CsvImporter.Factory constructor.
     */
    public static CsvImporter.Factory newInstance(
            Application application,
            AnalyticsInterface analyticsInterface,
            DataProvider ebobirthdayStore,
            DateFormatter dateFormatter,
            ListeningExecutorService backgroundExecutorService,
            ContactsBirthdayInterface contactsBirthdayInterface,
            BirthdayManager birthdayManager,
            PermissionHandler permissionHandler) {
        return new CsvImporter.Factory(
                application,
                analyticsInterface,
                ebobirthdayStore,
                dateFormatter,
                backgroundExecutorService,
                contactsBirthdayInterface,
                birthdayManager,
                permissionHandler);
    }
}
