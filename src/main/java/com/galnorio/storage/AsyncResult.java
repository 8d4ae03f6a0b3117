/*
 * Callback contract that receives either a result value or an error message.
 */
package com.galnorio.storage;

@Deprecated
public interface AsyncResult<Result> {
    void onSuccess(Result result);

    void onError(String error);
}
