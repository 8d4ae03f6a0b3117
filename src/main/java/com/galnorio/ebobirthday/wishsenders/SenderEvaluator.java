/*
 * Works out which ways of sending a greeting are open for one contact: SMS and WhatsApp when the
 * contact has a mobile number, and email when it has an address. getContactOptions returns an
 * empty list at once when there is no contact key, no contacts permission or no event type for the
 * entry. Otherwise it starts the phone and email lookups together and waits for both. It then
 * fills in the event type's templates for that contact in a blocking step and wraps the resulting
 * intents as ContactOption values. An ExecutionException or InterruptedException on one channel is
 * recorded in Crashlytics and only leaves out that channel's options.
 */
package com.galnorio.ebobirthday.wishsenders;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

/**
 * This is a helper class which is used in order to send birthday wishes to contacts.
 */
public class SenderEvaluator {
    private final Application application;
    private final ContactsInterface contactsInterface;
    private final DataProvider dataProvider;
    private final EmailSender emailSender;
    private final SmsSender smsSender;
    private final WhatsAppSender whatsAppSender;
    private final PermissionHandler permissionHandler;

    /**
     * One choice the UI can offer. It can only be made through builder(), and build() fails unless
     * all four properties are set.
     */
    @AutoValue
    public static abstract class ContactOption {
        public static Builder builder() {
            return new AutoValue_SenderEvaluator_ContactOption.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder shortAction(String shortAction);
            public abstract Builder longAction(String longAction);
            public abstract Builder intent(Intent intent);
            public abstract Builder drawableResourceId(int drawableResourceId);

            public abstract ContactOption build();
        }
        // UI text for the short action
        public abstract String shortAction();
        // UI text for the long action
        public abstract String longAction();
        /**
         * Launched when the user picks this option; never null, because the builder rejects null.
         */
        public abstract Intent intent();
        /**
         * Every option built in this class uses the system icon android.R.drawable.ic_menu_send.
         */
        public abstract int drawableResourceId();
    }

    @Inject
    public SenderEvaluator(Application application,
                           ContactsInterface contactsInterface,
                           @StorageModule.MainDatabase DataProvider dataProvider,
                           EmailSender emailSender,
                           SmsSender smsSender, WhatsAppSender whatsAppSender,
                           PermissionHandler permissionHandler) {
        this.application = application;
        this.contactsInterface = contactsInterface;
        this.dataProvider = dataProvider;
        this.emailSender = emailSender;
        this.smsSender = smsSender;
        this.whatsAppSender = whatsAppSender;
        this.permissionHandler = permissionHandler;
    }

    /**
     * Always returns an Async, never null; the three early exits wrap an empty list with
     * createImmediate. The contact key is checked first, so an entry with no linked contact needs
     * no permission check. The permission is checked before any contacts query is made.
     */
    public Async<ImmutableList<ContactOption>> getContactOptions(Context context,
                                                                 String contactKey,
                                                                 BirthdayEntry entry) {
        if (Strings.isEmpty(contactKey))
            return Async.createImmediate(context, ImmutableList.of());

        if (!permissionHandler.hasPermission(application, Permission.CONTACTS))
            return Async.createImmediate(context, ImmutableList.of());

        // Reads entry.eventTypeId(), so entry must not be null once a contact key is given and the
        // contacts permission is granted.
        EventType eventTypeConfig =
                dataProvider.getEventTypeById(application, entry.eventTypeId());

        if (eventTypeConfig == null)
            return Async.createImmediate(context, ImmutableList.of());

        // Both lookups are started before anything waits on them, so neither has to wait for the
        // other to begin.
        Async<Optional<String>> mobileNumberAsync =
                contactsInterface.getMobileNumber(application, contactKey);
        Async<Optional<String>> emailAddressAsync =
                contactsInterface.getEmailAddress(application, contactKey);

        // The callback runs after waitForAll, once both lookups are done, and it builds the list
        // in order: SMS, then WhatsApp if its Intent could be built, then email.
        return Async.createForMultiple(context, ImmutableList.of(
                mobileNumberAsync, emailAddressAsync))
                    .waitForAll()
                    .thenBlocking(result -> {
                        ImmutableList.Builder<ContactOption> allOptionsBuilder =
                                new ImmutableList.Builder<>();

                        try {
                            // Needs both a present Optional and a non-empty string; an Optional
                            // that holds "" adds no phone options.
                            if (mobileNumberAsync.get().isPresent())
                                if (!Strings.isEmpty(mobileNumberAsync.get().get()))
                                    addPhoneContactOptions(allOptionsBuilder,
                                            eventTypeConfig,
                                            contactKey,
                                            mobileNumberAsync.get().get());
                        } catch (ExecutionException | InterruptedException e) {
                            // The exception is recorded and swallowed, so the email step below
                            // still runs and may still add its option.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        try {
                            if (emailAddressAsync.get().isPresent())
                                if (!Strings.isEmpty(emailAddressAsync.get().get()))
                                    addEmailContactOption(allOptionsBuilder,
                                            eventTypeConfig,
                                            contactKey,
                                            emailAddressAsync.get().get());
                        } catch (ExecutionException | InterruptedException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        return allOptionsBuilder.build();
                    });
    }

    /**
     * Resolves the SMS template once and uses the same text for both SMS and WhatsApp. The
     * WhatsApp option is added only if its Intent is not null.
     */
    private void addPhoneContactOptions(ImmutableList.Builder<ContactOption> allOptions,
                                        EventType eventType,
                                        String contactKey,
                                        String phoneNumber)
            throws ExecutionException, InterruptedException {
        String messageText = eventType.getSmsTemplate();

        // blockingGet waits on the calling thread for the template to be filled in; a failure
        // reaches the catch blocks in getContactOptions.
        String finalText = BirthdayHelper.resolveTemplate(application, contactsInterface,
                messageText, contactKey).blockingGet();

        allOptions.add(
                ContactOption.builder()
                        .intent(smsSender.createIntent(phoneNumber, finalText))
                        .drawableResourceId(android.R.drawable.ic_menu_send)
                        .shortAction(application.getString(R.string.send_sms_short))
                        .longAction(application.getString(R.string.send_sms))
                        .build());

        Intent whatsappIntent = whatsAppSender.createIntent(phoneNumber, finalText);

        // createIntent returns null when the text cannot be encoded; then only the SMS option
        // comes from this number.
        if (whatsappIntent != null) {
            allOptions.add(
                    ContactOption.builder()
                            .intent(whatsappIntent)
                            .drawableResourceId(android.R.drawable.ic_menu_send)
                            .shortAction(application.getString(R.string.send_whatsapp_short))
                            .longAction(application.getString(R.string.send_whatsapp))
                            .build());
        }
    }

    /**
     * Fills in the body and the subject templates separately, each with a blocking call, and
     * builds one mail Intent from the address and both results.
     */
    private void addEmailContactOption(ImmutableList.Builder<ContactOption> allOptions,
                                       EventType eventType,
                                       String contactKey,
                                       String emailAddress)
            throws ExecutionException, InterruptedException {
        String mailSubjectTemplate = eventType.getMailSubjectTemplate();
        String mailBodyTemplate = eventType.getMailBodyTemplate();

        String mailBodyString = BirthdayHelper.resolveTemplate(application, contactsInterface,
                mailBodyTemplate, contactKey).blockingGet();

        String mailSubjectString = BirthdayHelper.resolveTemplate(application, contactsInterface,
                mailSubjectTemplate, contactKey).blockingGet();

        allOptions.add(
                ContactOption.builder()
                        .intent(emailSender.createIntent(emailAddress,
                                mailSubjectString,
                                mailBodyString))
                        .drawableResourceId(android.R.drawable.ic_menu_send)
                        .shortAction(application.getString(R.string.send_mail_short))
                        .longAction(application.getString(R.string.send_mail))
                        .build());
    }

}
