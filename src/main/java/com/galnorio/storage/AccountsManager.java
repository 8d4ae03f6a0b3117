/*
 * Keeps the known accounts in a map keyed by ID, loaded lazily from one preference string and
 * written back on every change. Each account is serialized by ConnectionInfoFactoryManager, the
 * texts are joined with '|', encrypted and stored behind ENCRYPTION_PREFIX; loading reverses this
 * and also accepts text without the prefix. The primary account is stored separately as an ID,
 * with 0 meaning none. The lookup and update methods call maybeLoadAccountList first, but
 * getAccountList does not.
 */
package com.galnorio.storage;

import androidx.annotation.Nullable;

import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.crypto.Crypto;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebologger.EboLogger;
import com.galnorio.ebologger.LogArgs;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.ConnectionInfoFactoryManager;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager for all the known accounts, including the primary synced one.
 */
@Singleton
public class AccountsManager<T> {
    private static final String PREFS_ACCOUNT_LIST = "sync_account_list";
    private static final String PREFS_PRIMARY_ACCOUNT = "sync_primary_account";
    private static final String ENCRYPTION_PREFIX = "ENC1";

    private static final String ENCRYPTION_KEY = "ACCOUNTS";

    private final ConnectionInfoFactoryManager<T> connectionInfoFactoryManager;
    private final PreferenceInterface preferenceInterface;
    /**
     * An empty map is taken to mean "not loaded", so when the stored list is empty, every loading
     * call reads the preference again.
     */
    private final Map<Long, ConnectionInfo<T>> accountList = new HashMap<>();
    private final Crypto crypto;
    private final EboLogger logger = EboLogger.get(this);

    @Inject
    public AccountsManager(ConnectionInfoFactoryManager<T> connectionInfoFactoryManager,
                           PreferenceInterface preferenceInterface) {
        this.connectionInfoFactoryManager =
                Preconditions.checkNotNull(connectionInfoFactoryManager);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
        this.crypto = new Crypto(ENCRYPTION_KEY);
    }

    /**
     * Returns the live map without loading it, so a caller can see an empty map until another
     * method of this class has run.
     */
    public Map<Long, ConnectionInfo<T>> getAccountList() {
        return accountList;
    }

    /**
     * Example: a stored value of ENCRYPTION_PREFIX followed by "xyz" is decrypted from "xyz". A
     * result of "a|b" then gives two descriptions, and each is parsed as JSON and kept only if
     * valid.
     */
    private void maybeLoadAccountList() {
        if (!accountList.isEmpty()) {
            return;
        }

        String descriptions = preferenceInterface.getString(PREFS_ACCOUNT_LIST,
                "");

        if (descriptions.startsWith(ENCRYPTION_PREFIX)) {
            descriptions = crypto.decrypt(descriptions.substring(ENCRYPTION_PREFIX.length()));
        }

        // split drops trailing empty strings, but an empty stored value, a leading separator or
        // doubled separators still produce empty entries, which are skipped.
        for (String desc : descriptions.split("\\|")) {
            if (desc.isEmpty()) {
                /* Weird. Just skip over this */
                continue;
            }

            final JSONObject json;
            try {
                json = new JSONObject(desc);
                final ConnectionInfo<T> info = connectionInfoFactoryManager.createFromBundle(json);
                // Null or invalid entries are dropped without a log, and a later entry with the
                // same ID replaces an earlier one.
                if (info == null || !info.isValid()) continue;

                accountList.put(info.getId(), info);
            } catch (JSONException e) {
                // A bad entry is logged and skipped, and the remaining entries still load.
                logger.error().exception(e).log("Bad account description");
            } catch (IllegalArgumentException exc) {
                logger.error().log("Invalid account info in prefs: %s", desc);
            }
        }
    }

    /**
     * Writes the given map as a whole each time. An empty map is stored as the prefix followed by
     * the encryption of an empty string.
     */
    private void storeAccountList(Map<Long, ConnectionInfo<T>> accountList) {
        maybeLoadAccountList();
        StringBuilder desc = new StringBuilder(4096);
        logger.verbose().log("NOW STORING: %d", accountList.size());

        for (ConnectionInfo<T> connectionInfo : accountList.values()) {
            logger.verbose().log("STORE: %s", LogArgs.pii(connectionInfo.getUserIdDisplayName()));
            logger.verbose().log("STORE: %s",
                    LogArgs.pii(connectionInfoFactoryManager.store(connectionInfo).toString()));
            desc.append(connectionInfoFactoryManager.store(connectionInfo)).append('|');
        }

        // Strips the separator after the last entry, so "a|b|c|" is stored as "a|b|c".
        if (desc.length() > 0) {
            desc.setLength(desc.length() - 1); // Remove the last back vertical bar.
        }

        final String encrypted = ENCRYPTION_PREFIX + crypto.encrypt(desc.toString());
        preferenceInterface.setString(PREFS_ACCOUNT_LIST, encrypted);
    }

    /**
     * Returns null for an ID that is not in the list.
     */
    public ConnectionInfo<T> getConnectionInfo(long id) {
        maybeLoadAccountList();
        logger.verbose().log("Looking for connection ID %d", id);
        return getAccountList().get(id);
    }

    /**
     * Returns the first match in map order, comparing emails with Strings.equalsIgnoreCase, or
     * null when nothing matches.
     */
    public ConnectionInfo<T> getByEmail(String email) {
        maybeLoadAccountList();
        for (ConnectionInfo<T> info : getAccountList().values()) {
            if (Strings.equalsIgnoreCase(info.getUserEmailAddress(), email)) {
                return info;
            }
        }

        return null;
    }

    /**
     * Inserts or replaces the account by ID, then rewrites the whole stored list.
     */
    private void addSyncAccount(ConnectionInfo<T> connectionInfo) {
        maybeLoadAccountList();
        logger.info().log("UPDATING account %s, ID=%d", connectionInfo.getUserIdDisplayName(),
                connectionInfo.getId());

        if (!accountList.containsKey(connectionInfo.getId())) {
            logger.info().log("NEW ID: %d, old size: %d", connectionInfo.getId(),
                    accountList.size());
        }

        accountList.put(connectionInfo.getId(), connectionInfo);
        storeAccountList(accountList);
    }

    /**
     * A non-null account is added or updated, then recorded as primary. Null stores 0, which
     * clears the primary and leaves the account list unchanged.
     */
    public void makePrimary(ConnectionInfo<T> syncInfo) {
        maybeLoadAccountList();
        if (syncInfo != null) {
            logger.info().log("ADDING: %d", syncInfo.getId());
            addSyncAccount(syncInfo);
        }
        long id = syncInfo != null ? syncInfo.getId() : 0;
        logger.info().log("NEW PRIMARY: %d", id);
        preferenceInterface.setLong(PREFS_PRIMARY_ACCOUNT, id);
    }

    @Nullable
    public ConnectionInfo<T> getPrimaryAccount() {
        maybeLoadAccountList();

        // 0 is the "no primary" marker, both as the default and as written by makePrimary(null).
        // An ID that is no longer in the list returns null through getConnectionInfo.
        long id = preferenceInterface.getLong(PREFS_PRIMARY_ACCOUNT, 0);

        if (id == 0) {
            logger.verbose().log("No primary connection info specified");
            return null;
        }

        logger.verbose().log("Current primary account: %d", id);

        return getConnectionInfo(id);
    }
}
