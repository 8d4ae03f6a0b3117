package hoststubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host stand-in (registered in robolectric.properties, so the tests and the start command use it):
 * a phone's Resources.getIdentifier takes a name written as a reference, "@style/Name", as
 * "style/Name"; Robolectric's finds nothing for it.
 */
@Implements(Resources.class)
public class HostResources extends ShadowResources {
    @RealObject
    private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(ResourcesReflector.class, real).getIdentifier(
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
