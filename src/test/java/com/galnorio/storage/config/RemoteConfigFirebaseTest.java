/*
 * Checks that RemoteConfigFirebase reads its defaults until fetchData has fetched and activated
 * values. setValuesForTest supplies the values a fetch will bring. The data-loaded future only
 * completes after that fetch.
 */
package com.galnorio.storage.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFirebaseTest {
    @Test
    public void defaultsStandUntilFetchedValuesAreActivated() throws Exception {
        FirebaseRemoteConfig firebaseConfig = RemoteConfigModule.providesFirebaseRemoteConfig();
        firebaseConfig.setDefaultsAsync(Map.of("new_feature", false, "motd", "hello"));
        firebaseConfig.setValuesForTest(Map.of("new_feature", "true"));
        RemoteConfigFirebase config = new RemoteConfigFirebase(firebaseConfig);

        assertFalse(config.getBool("new_feature"));
        assertEquals("hello", config.getString("motd"));
        // A key with neither a default nor a fetched value reads as an empty string.
        assertEquals("", config.getString("unknown"));
        assertFalse(config.getDataLoadedFuture().isDone());

        config.fetchData(RuntimeEnvironment.getApplication());
        // Idling lets the fetch and activation complete. Afterwards the future holds true,
        // new_feature reads the fetched "true", and motd keeps its default.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(config.getDataLoadedFuture().get());
        assertTrue(config.getBool("new_feature"));
        assertEquals("hello", config.getString("motd"));
    }
}
