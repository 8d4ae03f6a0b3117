/*
 * Keeps a static registry from a requested class to its ClassMapping, which enforces the NORMAL,
 * WEAK and OVERRIDE rebinding rules. The bind overloads wrap a class, instance or provider in a
 * Binding before handing it to that mapping, and get resolves through it. Four-argument creators
 * live in a separate map with no binding-type rules. The state is global, so tests call reset
 * between setups.
 */
package com.galnorio.ebocore.juice;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple dependency injection container.
 */
public class EboJuice {
    public static void reset() {
        // Replaces both maps outright, dropping every binding and any singleton already held.
        mappings = new HashMap<>();
        creator4mappings = new HashMap<>();
    }

    public static <S, D extends S> void bind(final Class<S> s, final Class<D> c) {
        final ClassMapping<S> mapping = getOrCreateMapping(s);
        mapping.bind(ClassMapping.BindingType.NORMAL, new ClassCreatorBinding<S, D>(c));
    }

    public static <S, D extends S> void bindAsEagerSingleton(final Class<S> s, final Class<D> c) {
        final ClassMapping<S> mapping = getOrCreateMapping(s);
        // Uses NORMAL, so binding the same class again without OVERRIDE throws
        // IllegalArgumentException.
        mapping.bind(ClassMapping.BindingType.NORMAL, new EagerSingletonBinding<S, D>(c));
    }

    public static <S, D extends S> void bind(final Class<S> s, final D instance) {
        bind(s, instance, ClassMapping.BindingType.NORMAL);
    }

    public static <S, D extends S> void bind(final Class<S> s, final D instance, final ClassMapping.BindingType bindingType) {
        final ClassMapping<S> mapping = getOrCreateMapping(s);
        mapping.bind(bindingType, new InstanceBinding<S, D>(instance));
    }

    public static <S> void bind(final Class<S> s, final Provider<S> provider) {
        bind(s, provider, ClassMapping.BindingType.NORMAL);
    }

    public static <S> void bind(final Class<S> s, final Provider<S> provider, final ClassMapping.BindingType bindingType) {
        final ClassMapping<S> mapping = getOrCreateMapping(s);
        mapping.bind(bindingType, new ProviderBinding<S>(provider));
    }

    public static <S, D extends S> void bind(final Class<S> s, final Creator4 creator) {
        // A plain put, so a second creator for the same class silently replaces the first.
        creator4mappings.put(s, creator);
    }



    public static <S> S get(final Class<S> c) {
        // Unchecked cast; the map key is the same class the mapping was created for, which keeps S
        // consistent.
        final ClassMapping<S> mapping = (ClassMapping<S>) mappings.get(c);

        if (mapping == null) {
            throw new RuntimeException("Class " + c.getName() + " not bound");
        }

        return mapping.get();
    }

    public static <S, A, B, C, D> S get(final Class<S> c, final A a, final B b, final C cc, final D d) {
        final Creator4<S, A, B, C, D> creator = creator4mappings.get(c);
        if (creator == null) {
            throw new RuntimeException("Class " + c.getName() + " has no 4-arg ctor bound");
        }

        return creator.create(a, b, cc, d);
    }

    /**
     * Creates the mapping on first bind so later binds for that class share it and its rebinding
     * rules.
     */
    private static <T> ClassMapping<T> getOrCreateMapping(final Class<T> c) {
        ClassMapping<T> mapping = (ClassMapping<T>) mappings.get(c);

        if (mapping == null) {
            mapping = new ClassMapping<T>();
            mappings.put(c, mapping);
        }

        return mapping;
    }

    private static Map<Class, ClassMapping> mappings = new HashMap<>();

    private static Map<Class, Creator4> creator4mappings = new HashMap<>();

    public interface Creator4<T, A, B, C, D> {
        T create(A a, B b, C c, D d);
    }
}
