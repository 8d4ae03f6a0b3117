/*
 * Delegates every get to the wrapped provider, so its result is whatever the provider returns.
 */
package com.galnorio.ebocore.juice;

/**
 * Binding to a provider
 */

class ProviderBinding<S> implements Binding<S> {
    ProviderBinding(final Provider<S> provider) {
        this.provider = provider;
    }

    @Override
    public S get() {
        return this.provider.get();
    }

    private final Provider<S> provider;
}
