package hoststubs;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in (registered in robolectric.properties, so the tests and the start command use it):
 * Robolectric's package manager answers null to queryIntentActivityOptions, which
 * Menu.addIntentOptions asks; a phone answers with the activities that match, the caller left out.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected List<ResolveInfo> queryIntentActivityOptions(ComponentName caller, Intent[] specifics,
                                                           Intent intent, int flags) {
        List<ResolveInfo> options = new ArrayList<>();
        for (ResolveInfo info : queryIntentActivities(intent, flags)) {
            if (caller == null || !caller.equals(new ComponentName(info.activityInfo.packageName,
                    info.activityInfo.name))) {
                options.add(info);
            }
        }
        return options;
    }
}
