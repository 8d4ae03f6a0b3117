/*
 * An immutable record of one authentication result: a required state and fixable flag, plus the
 * optional account details and an optional error cause. Instances are built through the builder,
 * which presets isFixable, or through create when only a state is needed.
 */
package com.galnorio.storage.domain;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * Immutable value. state and isFixable must be set; the account values stay null for a state
 * without a signed-in user, and a user may lack an email, name or image.
 */
@AutoValue
public abstract class FirebaseAuthData {
    public enum State {
        NOT_AUTHENTICATED,
        AUTHENTICATED,
        AUTHENTICATION_ERROR,
        OFFLINE_ONLY
    }

    abstract public State state();
    @Nullable
    abstract public String accountId();
    @Nullable
    abstract public String token();
    @Nullable
    abstract public String emailAddress();
    @Nullable
    abstract public String displayName();
    @Nullable
    abstract public Uri userImage();
    @Nullable
    abstract public Throwable exception();
    /**
     * This field is a primitive and has no null form, so a builder that never sets it would leave
     * it unset; builder presets it to false to prevent that.
     */
    abstract public boolean isFixable();

    @AutoValue.Builder
    public abstract static class Builder {
        abstract public Builder state(State state);
        abstract public Builder accountId(String accountId);
        abstract public Builder token(String token);
        abstract public Builder emailAddress(@Nullable String email);
        abstract public Builder displayName(@Nullable String name);
        abstract public Builder userImage(@Nullable Uri userImage);
        abstract public Builder exception(Throwable exception);
        abstract public Builder isFixable(boolean isFixable);

        abstract public FirebaseAuthData build();
    }

    public static Builder builder() {
        // Presetting isFixable to false means a build that sets only state succeeds. AutoValue's
        // build throws if a required property such as state is still unset.
        return new AutoValue_FirebaseAuthData.Builder().isFixable(false);
    }

    /**
     * For example, create(State.NOT_AUTHENTICATED) yields null account, token, email, name, image
     * and exception, with isFixable false.
     */
    public static FirebaseAuthData create(State state) {
        return builder().state(state).build();
    }
}
