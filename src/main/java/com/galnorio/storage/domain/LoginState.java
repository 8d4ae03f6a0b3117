package com.galnorio.storage.domain;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * State of the login, with optional error details.
 */
@AutoValue
public abstract class LoginState {
    /**
     * Only NETWORK_ERROR is described as eligible for a retry. CONNECTION_ERROR and LOGIN_ERROR
     * have no recovery action, and RESOLVABLE_ERROR relies on an action taken in the UI.
     */
    public enum State {
        /**
         * Initial state. User is not (yet) logged in.
         */
        LOGGED_OUT,

        /**
         * User is in the process of logging in. Waiting to see if we can get
         * an authentication token.
         *
         * TODO: Can this be merged with CONVERTING_TO_ONLINE?
         */
        LOGGING_IN,

        /**
         * Login authenticated
         */
        LOGGED_IN,

        /**
         * Logout request was initiated, waiting for confirmation.
         *
         * TODO: Can this be merged with CONVERTING_TO_ONLINE?
         */
        LOGGING_OUT,

        /**
         * No connection could be established. Eligible for a retry.
         */
        NETWORK_ERROR,


        /**
         * Has an action associated with it that can be taken to resolve this
         * on the UI.
         * TODO: Check device's account, and make sure email is correct, then update it.
         */
        RESOLVABLE_ERROR,

        /**
         * A connection problem has occurred which isn't recoverable.
         */
        CONNECTION_ERROR,

        /**
         * A login problem has occurred. There is no action to deal with this problem.
         */
        LOGIN_ERROR,

        /**
         * Reserved handler states.
         */
        CONVERTING_TO_ONLINE,

        /**
         * Like CONVERTING_TO_ONLINE, this is one of the reserved handler states.
         */
        CONVERTING_COMPLETE
    }

    /**
     * Current state
     *
     * @return See above
     */
    public abstract State state();

    @Nullable
    public abstract String error();

    @Nullable
    public abstract String errorBody();

    public static LoginState create(final State state) {
        return builder().state(state).build();
    }

    /**
     * Returns the builder nested in the generated AutoValue_LoginState class.
     */
    public static Builder builder() {
        return new AutoValue_LoginState.Builder();
    }

    /**
     * Builder for object
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder state(State state);

        public abstract Builder error(String error);

        public abstract Builder errorBody(String errorBody);

        public abstract LoginState build();
    }
}
