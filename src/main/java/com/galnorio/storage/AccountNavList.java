/*
 * Fills a container view with one item per stored account, leaves out the account the domain is
 * connected with, and appends an item for creating a new account. The account map is the same map
 * object that AccountsManager fills, captured at construction, so what appears depends on what
 * that manager has loaded by the time of each call. Clicks are forwarded to the caller's
 * AccountSwitchListener.
 */
package com.galnorio.storage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galnorio.ebologger.EboLogger;
import com.galnorio.storage.domain.ConnectionInfo;
import com.galnorio.storage.domain.Domain;
import com.galnorio.storage.view.AccountItemView;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Populates a view group with the known accounts.
 */
@Singleton
public class AccountNavList<T> {
    private final AccountsManager<T> accountsManager;
    /**
     * Same instance returned by AccountsManager.getAccountList; it is not copied, so it is empty
     * until the manager has loaded its list.
     */
    private final Map<Long, ConnectionInfo<T>> accounts;
    private final EboLogger logger = EboLogger.get(this);

    public interface AccountSwitchListener {
        void onSwitchToAccount(ConnectionInfo connectionInfo);

        void onDeleteAccount(ConnectionInfo connectionInfo);

        void onCreateNewAccount();

        void onManageAccounts();
    }

    @Inject
    public AccountNavList(AccountsManager<T> accountsManager) {
        this.accountsManager = Preconditions.checkNotNull(accountsManager);
        this.accounts = accountsManager.getAccountList();
    }

    /**
     * Add the account items to the UI.
     *
     * @param context An app context
     */
    public void addAccountMenuItems(@NonNull Context context,
                                    @NonNull ViewGroup containerView,
                                    AccountSwitchListener accountSwitchListener,
                                    Domain domain) {
        logger.info().log("Populating account list");

        // Items appear in the map's iteration order, which for the HashMap held by AccountsManager
        // is not sorted.
        for (ConnectionInfo<T> info : accounts.values()) {
            /* Skip the account that is currently connected */
            if (domain != null && domain.getUserDataConnection() != null) {
                ConnectionInfo current = domain.getUserDataConnection();

                // An account is skipped only when both email and display name match; equals is
                // called on the connected account's values, so those must not be null.
                if (current.getUserEmailAddress().equals(info.getUserEmailAddress()) &&
                        current.getUserIdDisplayName().equals(info.getUserIdDisplayName())) {
                    continue;
                }
            }

            logger.verbose().log("Adding: %s/%s", info.getUserIdDisplayName(),
                    info.getUserEmailAddress());

            final View view = AccountItemView.createView(context, info);
            containerView.addView(view);
            // Each item's listener captures its own ConnectionInfo and forwards it unchanged.
            view.setOnClickListener(item -> {
                logger.info().marker("USER INTERACTION").log("SWITCHING TO %s",
                    info.getUserEmailAddress());
                accountSwitchListener.onSwitchToAccount(info);
            });
        }

        // The add-new item is appended last on every call, even when no account items were added.
        final View view = AccountItemView.createAddNewView(context);
        view.setOnClickListener(item -> {
            logger.info().marker("USER INTERACTION").log("CREATE NEW ACCOUNT");
            accountSwitchListener.onCreateNewAccount();
        });
        containerView.addView(view);
    }

}
