package com.galnorio.ebocore.tasks;

/**
 * Casts the output of a Result<From> into a type To.
 */
public class CastResult<From, To> extends Result<To> {
    @SuppressWarnings("unchecked")
    public CastResult(Result<From> result) {
        result.setErrorCallback(this::setException);
        // Unchecked cast, so a mismatched type only fails later, where the value is used.
        result.setSuccessCallback(o -> setResult((To) o));
    }
}
