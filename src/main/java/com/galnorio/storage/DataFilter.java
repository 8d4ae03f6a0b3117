package com.galnorio.storage;

/**
 * Predicate applied to each item. A false result drops the item.
 */
public interface DataFilter<Type> {
    /* Return true for anything to keep */
    boolean pass(Type tested);
}
