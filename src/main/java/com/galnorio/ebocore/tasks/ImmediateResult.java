package com.galnorio.ebocore.tasks;

/**
 * Class that specifies an immediate result for a function. The result is set on construction.
 */
public class ImmediateResult<T> extends Result<T>
{
    /**
     * No job runs; the passed value, null included, is the final result.
     */
    public ImmediateResult(T result)
    {
        setResult(result);
    }
}
