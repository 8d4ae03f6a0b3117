// Stand-in for Firebase Auth (not served): what one sign-in provider knows of the user.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();

    String getDisplayName();

    String getEmail();
}
