// Stand-in for Firebase Auth (not served): the signed-in user, with the one provider that signed them in.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * Holds a single provider entry whose uid is the account that signed in; there is no getIdToken,
 * reload or profile update.
 */
public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final UserInfo provider;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl, String providerId, String providerUid) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.provider = new UserInfo() {
            public String getUid() { return providerUid; }
            public String getProviderId() { return providerId; }
            public String getDisplayName() { return displayName; }
            public String getEmail() { return email; }
        };
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(provider);
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", provider=" + provider.getProviderId() + "}";
    }
}
