/*
 * Supplies a Result on demand through its single run() method.
 */
package com.galnorio.ebocore.tasks;

public interface ResultCreator<T> {
	Result<T> run();
}
