/*
 * Adapts AsyncResult onto the inherited Result by forwarding success to setResult and errors to
 * setError.
 */
package com.galnorio.storage;

@Deprecated
public class AsyncResultWrapper<T> extends com.galnorio.ebocore.tasks.Result<T> implements AsyncResult<T> {
    @Override
    public void onSuccess(T result) {
        setResult(result);
    }

    @Override
    public void onError(String error) {
        setError(error);
    }
}
