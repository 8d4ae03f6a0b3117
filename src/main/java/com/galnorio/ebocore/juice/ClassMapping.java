package com.galnorio.ebocore.juice;

/**
 * A mapping for a specific class.
 */
public class ClassMapping<T> {


    /**
     * Types of binding - when multiple bindings for the same class are performed.
     */
    public enum BindingType {
        /**
         * Any subsequent binding that is not an override will throw an exception
         * if the previous binding is normal.
         */
        NORMAL,
        /**
         * A weak binding, any subsequent binding will work with no exception.
         */
        WEAK,
        /**
         * Overrides any previous binding.
         */
        OVERRIDE
    }

    Binding<T> getBinding() {
        return binding;
    }

    void bind(final BindingType bindingType, final Binding<T> b) {
        // If we are not already bound, we can always bind.
        // Also if bindingType is override, we just override whatever
        // is already there.
        if (this.binding == null || bindingType == BindingType.OVERRIDE) {
            this.binding = b;
            this.bindingType = bindingType;
            return;
        }

        // We were already bound. If the previous binding was normal,
        // this must be rejected
        if (this.bindingType == BindingType.NORMAL) {
            throw new IllegalArgumentException("Class already bound with this binding type");
        }

        // Past this point, the previous binding was not normal,
        // so it gets replaced
        this.binding = b;
        this.bindingType = bindingType;
    }

    T get() {
        if (binding == null) {
            throw new IllegalArgumentException("Class not bound with this binding type");
        }

        return binding.get();
    }

    private Binding<T> binding;
    private ClassMapping.BindingType bindingType;
}
