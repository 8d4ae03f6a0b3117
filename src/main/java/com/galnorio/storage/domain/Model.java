package com.galnorio.storage.domain;

import android.content.Context;

import androidx.annotation.Nullable;

import com.galnorio.debug.Debug;
import com.galnorio.ebologger.EboLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * Basic storage unit for a domain.
 *
 * A model represents the data structures used internally by a store,
 * for a given user and set of domains.
 */
public class Model {
    private final EboLogger logger = EboLogger.get(this);
    private final ConnectionInfo connectionInfo;
    /**
     * A set, so adding the same domain twice has no effect.
     */
    private final Set<Domain.IdDomain> domains = new HashSet<>();
    private final Domain.IdDomain domain;

    /**
     * Context we belong to (i.e., "View" aspect of MVC)
     *
     * TODO: This doesn't belong here.
     */
    private final Context context;
    private final String userId;

    /**
     * userId may be null; the connection info's user ID is then used, and Debug.verify checks that
     * one exists.
     */
    public Model(final Context context,
            final ConnectionInfo connectionInfo,
            @Nullable final String userId,
            final Domain.IdDomain domain) {
        this.context = context;
        if (userId == null) {
            final String userId_ = connectionInfo.getUserId();
            Debug.verify(userId_ != null);
            this.userId = userId_;
        } else {
            this.userId = userId;
        }

        logger.verbose().log("Initializing data for domain %s, SI=%s",
                domain.toString(), connectionInfo);
        this.connectionInfo = connectionInfo;

        this.domain = domain;
        // domain keeps the creation-time value, while the domains set can grow later through
        // addDomain.
        addDomain(domain);

        // The user domain always includes the shared domain
        if (domain == Domain.IdDomain.USER) {
            addDomain(Domain.IdDomain.SHARED);
        }
    }

    /**
     * Indicates whether we belong to this domain
     *
     * @param toCheck Potential domain identifier
     */
    public boolean isDomain(final Domain.IdDomain toCheck) {
        return domains.contains(toCheck);
    }

    /**
     * Do we belong to the shared domain?
     *
     * @return Are we in the shared domain?
     */
    public boolean isSharedDomain() {
        return isDomain(Domain.IdDomain.SHARED);
    }

    /**
     * Domain we belonged to at time of creation
     *
     * @return See above
     */
    public Domain.IdDomain getDomain() {
        return domain;
    }

    /**
     * Adds a new domain we belong to
     *
     * @param domainTouse Domain we want to add
     */
    void addDomain(final Domain.IdDomain domainTouse) {
        domains.add(domainTouse);
    }

    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    /**
     * Returns context we belong to
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Maps a null ID, or this model's own user ID, to replacementUserId; any other ID is returned
     * unchanged. For example, with user "a": null and "a" become the replacement, "b" stays "b".
     */
    public String transferUserId(final String possibleUserId,
            final String replacementUserId) {
        if ((possibleUserId == null) ||
                (possibleUserId.equals(getUserId()))) {
            return replacementUserId;
        }

        return possibleUserId;
    }

    public String getUserId() {
        // The constructor already fills userId from one of the two sources, so this fallback
        // matters only when both were null.
        return userId == null ? connectionInfo.getUserId() : userId;
    }

    /**
     * Returns domains we are in (for testing, mainly - don't use this!)
     *
     * @return The domains we are in
     */
    protected Set<Domain.IdDomain> getDomains() {
        // Returns the live set rather than a copy, so callers can change membership.
        return domains;
    }
}
