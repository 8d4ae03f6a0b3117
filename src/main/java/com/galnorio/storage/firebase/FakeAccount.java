/*
 * Signs into Firebase with an email and password account derived from a locally generated ID,
 * creating that account the first time. The ID and password are kept in shared preferences and
 * written only after Firebase confirms the account was created. A failed creation therefore leaves
 * nothing stored, and the next login tries again. Each operation returns a Result at once and
 * completes it later from the Firebase task's success or failure listener, with the Firebase user
 * ID on success.
 */
package com.galnorio.storage.firebase;

import android.content.SharedPreferences;

import com.galnorio.ebocore.Id;
import com.galnorio.ebocore.tasks.Result;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.LogArgs;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.security.SecureRandom;

/** Class to handle creation and login of fake Firebase accounts. */
public class FakeAccount {
    /**
     * Shared preference keys for the stored ID and password; login reuses them only when both are
     * present.
     */
    static private final String PREFS_FAKE_USER_ID = "fake_online_user_id";

    static private final String PREFS_FAKE_USER_PW = "fake_online_user_pw";

    private final EboLogger logger = EboLogger.get(this);

    private final FirebaseAuth auth;

    private final SharedPreferences sharedPreferences;

    public FakeAccount(FirebaseAuth auth, SharedPreferences sharedPreferences) {
        this.auth = auth;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Login with a fake account, creating one if necessary.
     */
    public Result<String> login() {
        logger.info().log("Trying to log into fake account");
        Credentials credentials = getCredentialsFromPrefs();
        // Missing either preference counts as no account, so a new one is created; once creation
        // succeeds, both stored values are overwritten.
        if (credentials == null) {
            logger.info().log("No ID yet, creating new account");
            return createNewAccount();
        }
        logger.info().log(
                "Already have an ID, trying to log in as %s",
                LogArgs.pii(credentials.userId));
        return login(credentials.userId, credentials.password);
    }

    private Result<String> login(String userId, String password) {
        Result<String> result = new Result<>();

        logger.verbose().log("Begin auth with fake id %s",
                LogArgs.pii(createFakeEmail(userId)));
        // The email is rebuilt from the stored ID with createFakeEmail, the same function used at
        // creation, so changing its format stops stored accounts from signing in.
        Task<AuthResult> task =
                auth.signInWithEmailAndPassword(createFakeEmail(userId), password);

        task.addOnSuccessListener(
                r -> {
                    logger.info().log("Login with fake ID successful");
                    result.setResult(r.getUser().getUid());
                });
        task.addOnFailureListener(
                e -> {
                    logger.error().exception(e).log("Error logging into fake account");
                    result.setException(e);
                });
        return result;
    }

    private Result<String> createNewAccount() {
        Result<String> result = new Result<>();
        String userId = Id.createUniqueId();
        logger.info().log("Creating new fake account, id=%s", LogArgs.pii(userId));
        // Both the ID and the password come from Id.createUniqueId.
        String password = Id.createUniqueId();

        Task<AuthResult> task =
                auth.createUserWithEmailAndPassword(createFakeEmail(userId), password);
        task.addOnSuccessListener(
                r -> {
                    logger.info().log("Successfully created fake ID");
                    // Stored before the result is completed, so a caller reacting to success finds
                    // the credentials already in preferences.
                    registerUser(userId, password);
                    result.setResult(r.getUser().getUid());
                });
        task.addOnFailureListener(
                e -> {
                    logger.error().exception(e).log("Error creating fake account");
                    result.setException(e);
                });
        return result;
    }

    private void registerUser(String userId, String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFS_FAKE_USER_ID, userId);
        editor.putString(PREFS_FAKE_USER_PW, password);
        editor.apply();
    }

    /**
     * Creates an account for the given ID without storing anything in preferences or signing in as
     * it; the result carries the generated password, not a user ID.
     */
    public Result<String> createFakeAccount(String userId) {
        Result<String> result = new Result<>();
        String email = createFakeEmail(userId);
        String password = createPassword();
        auth
                .createUserWithEmailAndPassword(email, password)
                .addOnSuccessListener(r -> result.setResult(password))
                .addOnFailureListener(result::setException);
        return result;
    }

    private Credentials getCredentialsFromPrefs() {
        String id = sharedPreferences.getString(PREFS_FAKE_USER_ID, null);
        String password = sharedPreferences.getString(PREFS_FAKE_USER_PW, null);
        if (id != null && password != null) {
            Credentials result = new Credentials();
            result.userId = id;
            result.password = password;
            return result;
        } else {
            return null;
        }
    }

    private static final String PASSWORD_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Draws 12 characters, each picked independently from the 62 in PASSWORD_CHARS with
     * SecureRandom; for example, nextInt(62) returning 0 picks 'A'.
     */
    private static String createPassword() {
        StringBuilder result = new StringBuilder(12);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 12; ++i) {
            result.append(PASSWORD_CHARS.charAt(random.nextInt(PASSWORD_CHARS.length())));
        }
        return result.toString();
    }

    /**
     * Appends a fixed domain to the ID to form the account email.
     */
    private static String createFakeEmail(String userId) {
        return userId + "@login.example";
    }

    /**
     * Plain holder for a preference pair; getCredentialsFromPrefs builds one only when both values
     * are non-null.
     */
    private static class Credentials {
        String userId;
        String password;
    }
}
