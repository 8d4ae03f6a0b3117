/*
 * Maps an input to an output and may throw any exception.
 */
package com.galnorio.ebocore.tasks;

public interface JobFunction<I, O> {
    O run(I input) throws Exception;
}
