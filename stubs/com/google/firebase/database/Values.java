// Stand-in for the Realtime Database's object mapping (not served): Java objects to tree values and back.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** A POJO becomes a map of its public fields and getters; lists become maps keyed 0, 1, ... */
    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Enum) return ((Enum<?>) o).name();
        Map<String, Object> in = new LinkedHashMap<>();
        if (o instanceof Map) {
            // Keys are turned into strings with String.valueOf, whereas the Realtime Database's
            // mapper throws a DatabaseException for a map whose keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) in.put(String.valueOf(e.getKey()), e.getValue());
        } else if (o instanceof Collection) {
            for (Object item : (Collection<?>) o) in.put(String.valueOf(in.size()), item);
        } else {
            // Annotations such as @Exclude and @PropertyName are not read, so every getter and
            // public field is written under its own name; the Realtime Database's mapper honours
            // them.
            properties(o, in);
        }
        TreeMap<String, Object> out = new TreeMap<>(LocalTree.KEY_ORDER);
        for (Map.Entry<String, Object> e : in.entrySet()) {
            Object value = toTree(e.getValue());
            if (value != null) out.put(e.getKey(), value);
        }
        // A bean with no readable properties, or a Java array, comes out as an empty map and so as
        // null, which removes the location on a write; the Realtime Database's mapper throws a
        // DatabaseException for both.
        return out.isEmpty() ? null : Collections.unmodifiableNavigableMap(out);
    }

    private static void properties(Object o, Map<String, Object> out) {
        try {
            for (Method m : o.getClass().getMethods()) {
                String n = m.getName();
                if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers())
                        || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) continue;
                String name = n.startsWith("get") && n.length() > 3 ? n.substring(3)
                        : n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class
                        ? n.substring(2) : null;
                if (name != null) out.put(Character.toLowerCase(name.charAt(0)) + name.substring(1), m.invoke(o));
            }
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    out.put(f.getName(), f.get(o));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + o.getClass().getName() + ": " + e);
        }
    }

    /** Reads a tree value as the given type; a value of the wrong shape throws DatabaseException. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object v, Type type) {
        if (v == null) return null;
        Class<?> raw = raw(type);
        if (raw == Object.class) return plain(v);
        if (raw == String.class || raw == Boolean.class || raw == boolean.class) {
            if (raw == String.class ? v instanceof String : v instanceof Boolean) return v;
            throw mismatch(v, raw);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            if (!(v instanceof Number)) throw mismatch(v, raw);
            Number n = (Number) v;
            // A long outside the 32-bit range wraps silently here, whereas the Realtime Database's
            // mapper throws a DatabaseException for it.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            // Shorts and bytes are narrowed here, whereas the Realtime Database's mapper refuses
            // to deserialize to either type.
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
            return n.doubleValue();
        }
        if (raw.isEnum()) {
            if (!(v instanceof String)) throw mismatch(v, raw);
            try {
                return Enum.valueOf((Class) raw, (String) v);
            } catch (IllegalArgumentException e) {
                throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + v + "\"");
            }
        }
        if (!(v instanceof Map)) throw mismatch(v, raw);
        Map<String, Object> map = (Map<String, Object>) v;
        if (Map.class.isAssignableFrom(raw)) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), convert(e.getValue(), arg(type, 1)));
            return out;
        }
        if (raw.isAssignableFrom(ArrayList.class)) {
            List<Object> list = asList(map);
            if (list == null) throw new DatabaseException("Expected a List while deserializing, but got a " + map.getClass());
            List<Object> out = new ArrayList<>();
            for (Object item : list) out.add(convert(item, arg(type, 0)));
            return out;
        }
        return bean(map, raw);
    }

    private static Object bean(Map<String, Object> map, Class<?> cls) {
        Object o;
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            o = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String key = e.getKey();
            try {
                Method setter = setter(cls, "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1));
                Field field = setter == null ? field(cls, key) : null;
                if (setter != null) {
                    setter.invoke(o, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(o, convert(e.getValue(), field.getGenericType()));
                } else if (cls.isAnnotationPresent(ThrowOnExtraProperties.class)) {
                    throw new DatabaseException("No setter/field for " + key + " found on class " + cls.getName());
                }
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Could not set " + key + " on " + cls.getName() + ": " + ex);
            }
        }
        return o;
    }

    private static Method setter(Class<?> cls, String name) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) return m;
        }
        return null;
    }

    private static Field field(Class<?> cls, String name) {
        try {
            Field f = cls.getField(name);
            return Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** Maps whose keys are 0..n with at least half of the places filled read as lists. */
    private static List<Object> asList(Map<String, Object> map) {
        int max = -1;
        for (String key : map.keySet()) {
            Integer i = LocalTree.asInt(key);
            if (i == null || i < 0) return null;
            max = Math.max(max, i);
        }
        if (max >= 2 * map.size()) return null;
        List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
        for (Map.Entry<String, Object> e : map.entrySet()) list.set(Integer.parseInt(e.getKey()), e.getValue());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> map = (Map<String, Object>) v;
        List<Object> list = asList(map);
        if (list != null) {
            list.replaceAll(Values::plain);
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), plain(e.getValue()));
        return out;
    }

    private static Class<?> raw(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return Object.class;
    }

    private static Type arg(Type type, int i) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : Object.class;
    }

    private static DatabaseException mismatch(Object v, Class<?> target) {
        return new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + target.getName());
    }
}
