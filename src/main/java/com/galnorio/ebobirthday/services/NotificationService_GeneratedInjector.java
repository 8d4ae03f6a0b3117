/*
 * Declares the component method that injects a NotificationService's fields.
 */
package com.galnorio.ebobirthday.services;

public interface NotificationService_GeneratedInjector {
  void injectNotificationService(NotificationService service);
}
