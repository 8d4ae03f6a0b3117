package hoststubs;

import android.provider.CalendarContract;
import android.provider.ContactsContract;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/**
 * Registers the phone's Contacts and Calendar providers (the stand-ins in stubs/hoststubs) with
 * Robolectric's content resolver, as the phone's system has them. Robolectric forgets registered
 * providers after each test, so call this once per test (e.g. in @Before) or once at start-up;
 * every call starts both with empty tables. It also starts the app's androidx.startup provider
 * (WorkManager's initializer), which a phone creates when the app's process starts and Robolectric
 * does not.
 */
public final class HostProviders {
    private HostProviders() {
    }

    public static void register() {
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.galnorio.ebobirthday.androidx-startup");
    }
}
