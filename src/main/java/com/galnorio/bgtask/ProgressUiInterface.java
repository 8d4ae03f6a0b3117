package com.galnorio.bgtask;

/**
 * BgTask throttles calls from progress updates to one per 100 ms. setUiInterface and finished call
 * it unthrottled.
 */
public interface ProgressUiInterface {

    /**
     * Request that the UI will get updated.
     */
    void requestUiUpdate();
}
