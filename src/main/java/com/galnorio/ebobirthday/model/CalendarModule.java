/*
 * Binds CalendarInterface to CalendarInterfaceAndroid, so injecting the interface yields the
 * Android implementation.
 */
package com.galnorio.ebobirthday.model;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CalendarModule {
    @Binds
    public abstract CalendarInterface providesCalendarInterface(CalendarInterfaceAndroid calendarInterfaceAndroid);

}
