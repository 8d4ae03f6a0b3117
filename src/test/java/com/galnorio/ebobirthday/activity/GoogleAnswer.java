package com.galnorio.ebobirthday.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.ViewGroup;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.storage.FirebaseEnvironment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.UUID;

/**
 * Test helper (not a test): a made-up Google account, its sign-in answered as the phone's Google
 * sign-in screen answers, and its data as a second device signed in with it sees them.
 */
final class GoogleAnswer {
    static final String NAME = "Ada Lovelace";
    static final String EMAIL = "ada@example.com";

    /** A new account each time, so tests sharing the in-process database stay apart. */
    private final String sub = UUID.randomUUID().toString();

    /** The ID token Google hands out for the account. */
    String idToken() throws Exception {
        String claims = new JSONObject().put("sub", sub).put("email", EMAIL).put("name", NAME).toString();
        return "e30." + Base64.encodeToString(claims.getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    /** Taps the Google sign-in button and answers the sign-in screen with the account. */
    void signIn(Activity activity) throws Exception {
        ((ViewGroup) activity.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        TestApp.settle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject().put("id", sub)
                .put("tokenId", idToken()).put("email", EMAIL).put("displayName", NAME)
                .put("expirationTime", 4102444800L).put("obfuscatedIdentifier", sub)
                .put("grantedScopes", new JSONArray()).toString());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        TestApp.settle();
    }

    /** The account's node in the database, as a second device signed in with it writes there. */
    DatabaseReference secondDevice() throws Exception {
        FirebaseApp device = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(),
                new FirebaseOptions.Builder().setDatabaseUrl(FirebaseEnvironment.getFirebaseUrl()).build(),
                "device-" + sub);
        String uid = FirebaseAuth.getInstance(device)
                .signInWithCredential(GoogleAuthProvider.getCredential(idToken(), null))
                .getResult().getUser().getUid();
        return FirebaseDatabase.getInstance(device).getReferenceFromUrl(FirebaseEnvironment.getFirebaseUrl())
                .child("users").child(uid);
    }
}
