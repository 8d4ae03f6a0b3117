package com.galnorio.ebocore.juice;

/**
 * Binding a class to an object to be created out of a class
 */

class ClassCreatorBinding<S, D extends S> implements Binding<S> {
    ClassCreatorBinding(final Class<D> creator) {
        this.creator = creator;
    }

    @Override
    public S get() {
        try {
            return creator.newInstance();
        } catch (final Exception e) {
            throw new RuntimeException("Error instantiating class " + creator.getName(), e);
        }
    }

    private final Class<D> creator;
}
