package com.galnorio.ebocore.juice;

/**
 * Binding a class to an instance.
 */

class InstanceBinding<S, D extends S> implements Binding<S> {
    InstanceBinding(final D instance) {
        this.instance = instance;
    }

    @Override
    public S get() {
        return instance;
    }

    private final D instance;
}
