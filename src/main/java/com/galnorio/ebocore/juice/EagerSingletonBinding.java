/*
 * Binds a type to one shared instance of a class, built through its no-argument constructor and
 * returned by every later get.
 */
package com.galnorio.ebocore.juice;

/**
 * Binding to an eager singleton.
 */

class EagerSingletonBinding<S, D extends S> implements Binding<S> {
    EagerSingletonBinding(final Class<D> creator) {
        this.creator = creator;
    }

    @Override
    public S get() {
        // Creation waits until the first get rather than happening at bind time; construction
        // failures become RuntimeException.
        if (singleton == null) {
            try {
                singleton = creator.newInstance();
            } catch (final Exception e) {
                throw new RuntimeException("Error instantiating class " + creator.getName(), e);
            }
        }

        return singleton;
    }

    private D singleton;
    private final Class<D> creator;
}
