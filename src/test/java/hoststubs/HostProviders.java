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
 * does not. Robolectric keeps static fields from one test to the next in the same process, so the
 * startup and WorkManager singletons of the previous test's app are dropped first, as a new
 * process would not have them; so are the long jobs' tasks that a previous test's progress
 * screens left in ProgressMasterBaseNew's static map, and the Firebase stand-in's apps, signed-in
 * users and database handles (its data, the server's side, stays).
 */
public final class HostProviders {
    private HostProviders() {
    }

    public static void register() {
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CalendarProviderStub.class, CalendarContract.AUTHORITY);
        clearStatic("androidx.startup.AppInitializer", "sInstance");
        clearStatic("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        clearStatic("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        clearMap("com.galnorio.ebobirthday.longjobs.ProgressMasterBaseNew", "smBgTasks");
        clearMap("com.google.firebase.FirebaseApp", "APPS");
        clearMap("com.google.firebase.auth.FirebaseAuth", "INSTANCES");
        clearMap("com.google.firebase.database.FirebaseDatabase", "INSTANCES");
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.galnorio.ebobirthday.androidx-startup");
    }

    private static void clearMap(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatic(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
