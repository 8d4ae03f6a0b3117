/*
 * Supplies EboBirthdayMainListViewModel instances to Dagger from ten providers, one for each
 * constructor parameter. get asks every provider for a value on each call and hands the values to
 * newInstance, so each call builds a new view model from whatever the providers return at that
 * moment. create wraps the providers without calling them, and newInstance builds directly from
 * values already at hand. Arguments are passed by position, so the parameter order in all three
 * places must match the view model constructor.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.view.Redirector;
import com.galnorio.ebobirthday.wishsenders.SenderEvaluator;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EboBirthdayMainListViewModel_Factory
        implements Factory<EboBirthdayMainListViewModel> {
    /**
     * Providers are stored instead of values so that no dependency is resolved until get runs.
     */
    private final Provider<Application> applicationProvider;

    private final Provider<AnalyticsInterface> analyticsInterfaceProvider;

    private final Provider<BirthdayManager> birthdayManagerProvider;

    private final Provider<ContactPhotoProvider> contactPhotoProvider;

    private final Provider<ContactsInterface> contactsInterfaceProvider;

    private final Provider<DataProvider> storeProvider;

    private final Provider<PermissionHandler> permissionHandlerProvider;

    private final Provider<PreferenceInterface> preferenceInterfaceProvider;

    private final Provider<Redirector> redirectorProvider;

    private final Provider<SenderEvaluator> senderEvaluatorProvider;

    /**
     * Only stores the providers; no dependency is requested here.
     */
    public EboBirthdayMainListViewModel_Factory(
            Provider<Application> applicationProvider,
            Provider<AnalyticsInterface> analyticsInterfaceProvider,
            Provider<BirthdayManager> birthdayManagerProvider,
            Provider<ContactPhotoProvider> contactPhotoProvider,
            Provider<ContactsInterface> contactsInterfaceProvider,
            Provider<DataProvider> storeProvider,
            Provider<PermissionHandler> permissionHandlerProvider,
            Provider<PreferenceInterface> preferenceInterfaceProvider,
            Provider<Redirector> redirectorProvider,
            Provider<SenderEvaluator> senderEvaluatorProvider) {
        this.applicationProvider = applicationProvider;
        this.analyticsInterfaceProvider = analyticsInterfaceProvider;
        this.birthdayManagerProvider = birthdayManagerProvider;
        this.contactPhotoProvider = contactPhotoProvider;
        this.contactsInterfaceProvider = contactsInterfaceProvider;
        this.storeProvider = storeProvider;
        this.permissionHandlerProvider = permissionHandlerProvider;
        this.preferenceInterfaceProvider = preferenceInterfaceProvider;
        this.redirectorProvider = redirectorProvider;
        this.senderEvaluatorProvider = senderEvaluatorProvider;
    }

    @Override
    public EboBirthdayMainListViewModel get() {
        // Calls each provider once, in constructor order, every time get runs, and never reuses an
        // earlier view model.
        return newInstance(
                applicationProvider.get(),
                analyticsInterfaceProvider.get(),
                birthdayManagerProvider.get(),
                contactPhotoProvider.get(),
                contactsInterfaceProvider.get(),
                storeProvider.get(),
                permissionHandlerProvider.get(),
                preferenceInterfaceProvider.get(),
                redirectorProvider.get(),
                senderEvaluatorProvider.get());
    }

    /**
     * Static equivalent of the constructor, again without calling any provider.
     */
    public static EboBirthdayMainListViewModel_Factory create(
            Provider<Application> applicationProvider,
            Provider<AnalyticsInterface> analyticsInterfaceProvider,
            Provider<BirthdayManager> birthdayManagerProvider,
            Provider<ContactPhotoProvider> contactPhotoProvider,
            Provider<ContactsInterface> contactsInterfaceProvider,
            Provider<DataProvider> storeProvider,
            Provider<PermissionHandler> permissionHandlerProvider,
            Provider<PreferenceInterface> preferenceInterfaceProvider,
            Provider<Redirector> redirectorProvider,
            Provider<SenderEvaluator> senderEvaluatorProvider) {
        return new EboBirthdayMainListViewModel_Factory(
                applicationProvider,
                analyticsInterfaceProvider,
                birthdayManagerProvider,
                contactPhotoProvider,
                contactsInterfaceProvider,
                storeProvider,
                permissionHandlerProvider,
                preferenceInterfaceProvider,
                redirectorProvider,
                senderEvaluatorProvider);
    }

    /**
     * Skips the providers and passes the given values straight to the package-private constructor,
     * which runs its null checks on them.
     */
    public static EboBirthdayMainListViewModel newInstance(
            Application application,
            AnalyticsInterface analyticsInterface,
            BirthdayManager birthdayManager,
            ContactPhotoProvider contactPhotoProvider,
            ContactsInterface contactsInterface,
            DataProvider store,
            PermissionHandler permissionHandler,
            PreferenceInterface preferenceInterface,
            Redirector redirector,
            SenderEvaluator senderEvaluator) {
        return new EboBirthdayMainListViewModel(application,
                analyticsInterface,
                birthdayManager,
                contactPhotoProvider,
                contactsInterface,
                store,
                permissionHandler,
                preferenceInterface,
                redirector,
                senderEvaluator);
    }
}
