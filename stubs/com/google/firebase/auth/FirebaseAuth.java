// Stand-in for Firebase Auth (not served): signs in whatever credential it is handed and keeps that user for the process.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Accepts every sign-in without a network or any check and keeps one current user per app name;
 * the uid is the same each time for the same provider and account.
 */
public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance("[DEFAULT]");
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return instance(app.getName());
    }

    private static synchronized FirebaseAuth instance(String appName) {
        return INSTANCES.computeIfAbsent(appName, k -> new FirebaseAuth());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }

    /** A Google ID token (a JWT) names the account in its "sub", "email", "name" and "picture" claims. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims = new JSONObject();
        try {
            String[] parts = credential.idToken.split("\\.");
            claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (Exception notJwt) {
            // Not a JWT: the token itself names the account.
        }
        String account = claims.optString("sub", String.valueOf(credential.idToken));
        String picture = claims.optString("picture", null);
        return signIn(credential.provider, account, claims.optString("email", null),
                claims.optString("name", null), picture == null ? null : Uri.parse(picture));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // Any password signs in, and creating an account that already exists does not fail.
        return signIn("password", email, email, null, null);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return signIn("password", email, email, null, null);
    }

    private Task<AuthResult> signIn(String provider, String account, String email, String name, Uri photo) {
        String uid = UUID.nameUUIDFromBytes((provider + ":" + account).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        FirebaseUser user = new FirebaseUser(uid, email, name, photo, provider, account);
        currentUser = user;
        return Tasks.<AuthResult>forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
