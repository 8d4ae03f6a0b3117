package com.galnorio.ebocore.tasks;

/**
 * A request maker hands out increasing request ids, so that a result is only returned if it
 * belongs to the latest request.
 */
public class RequestMaker {
    private int nextRequestId;

    public static class RequestResult<T> {
        private int requestId;
        T result;

        /** Holds the result of the request with the id that makeRequest gave. */
        public RequestResult(int requestId, T result) {
            this.requestId = requestId;
            this.result = result;
        }

        public T get(int currentId) {
            return requestId == currentId ? result : null;
        }
    }

    public int makeRequest() {
        // The first id is 1, and each call makes all earlier ids stale.
        return ++nextRequestId;
    }

    /**
     * Gives null unless the result's id equals the latest request id.
     */
    public <T> T getResult(RequestResult<T> requestResult) {
        return requestResult.get(nextRequestId);
    }
}
