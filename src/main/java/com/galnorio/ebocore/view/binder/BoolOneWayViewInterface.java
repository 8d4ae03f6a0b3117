package com.galnorio.ebocore.view.binder;

/**
 * Interface between data model and views.
 */
@FunctionalInterface
public interface BoolOneWayViewInterface extends OneWayViewInterface<Boolean> {
}
