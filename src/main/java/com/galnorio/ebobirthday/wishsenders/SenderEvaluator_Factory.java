/*
 * Dagger factory holding one Provider for each SenderEvaluator constructor argument. Each get()
 * asks every provider for a value and builds a new SenderEvaluator, so any sharing of the
 * dependencies comes from the providers, not from this class. Two static helpers are also offered:
 * create() wraps a set of providers in a new factory, and newInstance builds directly from values
 * that are already available.
 */
package com.galnorio.ebobirthday.wishsenders;

import android.app.Application;

import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebocore.permissions.PermissionHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SenderEvaluator_Factory implements Factory<SenderEvaluator> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContactsInterface> contactsInterfaceProvider;

  /**
   * Despite its name, this field is a Provider; its get() supplies the DataProvider handed to the
   * constructor.
   */
  private final Provider<DataProvider> dataProvider;

  private final Provider<EmailSender> emailSenderProvider;

  private final Provider<SmsSender> smsSenderProvider;

  private final Provider<WhatsAppSender> whatsAppSenderProvider;

  private final Provider<PermissionHandler> permissionHandlerProvider;

  public SenderEvaluator_Factory(Provider<Application> applicationProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> dataProvider,
      Provider<EmailSender> emailSenderProvider,
      Provider<SmsSender> smsSenderProvider,
      Provider<WhatsAppSender> whatsAppSenderProvider,
      Provider<PermissionHandler> permissionHandlerProvider) {
    this.applicationProvider = applicationProvider;
    this.contactsInterfaceProvider = contactsInterfaceProvider;
    this.dataProvider = dataProvider;
    this.emailSenderProvider = emailSenderProvider;
    this.smsSenderProvider = smsSenderProvider;
    this.whatsAppSenderProvider = whatsAppSenderProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
  }

  /**
   * Every call asks all seven providers again and returns a fresh SenderEvaluator; nothing is
   * cached here.
   */
  @Override
  public SenderEvaluator get() {
    // Arguments are passed in the constructor's order: application, contacts, data, email, SMS,
    // WhatsApp, permissions.
    return newInstance(applicationProvider.get(), contactsInterfaceProvider.get(), dataProvider.get(), emailSenderProvider.get(), smsSenderProvider.get(), whatsAppSenderProvider.get(), permissionHandlerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the dependency-free sender factories, which share
   * one instance.
   */
  public static SenderEvaluator_Factory create(Provider<Application> applicationProvider,
      Provider<ContactsInterface> contactsInterfaceProvider,
      Provider<DataProvider> dataProvider,
      Provider<EmailSender> emailSenderProvider,
      Provider<SmsSender> smsSenderProvider,
      Provider<WhatsAppSender> whatsAppSenderProvider,
      Provider<PermissionHandler> permissionHandlerProvider) {
    return new SenderEvaluator_Factory(applicationProvider, contactsInterfaceProvider, dataProvider, emailSenderProvider, smsSenderProvider, whatsAppSenderProvider, permissionHandlerProvider);
  }

  /**
   * Passes each argument straight to the constructor. All seven parameter types differ, so putting
   * arguments in the wrong order fails at compile time.
   */
  public static SenderEvaluator newInstance(Application application,
      ContactsInterface contactsInterface, DataProvider dataProvider, EmailSender emailSender,
      SmsSender smsSender, WhatsAppSender whatsAppSender, PermissionHandler permissionHandler) {
    return new SenderEvaluator(application, contactsInterface, dataProvider, emailSender, smsSender, whatsAppSender, permissionHandler);
  }
}
