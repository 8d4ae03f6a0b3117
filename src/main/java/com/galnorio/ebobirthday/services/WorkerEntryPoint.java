/*
 * Lists the objects a worker can obtain: two service cores, the main-database DataProvider, the
 * file logger and a connection loader.
 */
package com.galnorio.ebobirthday.services;

import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.storage.domain.ConnectionLoader;

public interface WorkerEntryPoint {
    NotificationServiceCore notificationServiceCore();
    WidgetUpdateCore widgetUpdateCore();
    @StorageModule.MainDatabase
    DataProvider dataProvider();
    FileLogger fileLogger();
    ConnectionLoader connectionLoader();
}
