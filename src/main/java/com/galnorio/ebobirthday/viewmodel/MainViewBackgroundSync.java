/*
 * Holds two static one-shot results, items loaded and event import done, grouped into one
 * MultiResult that getPrimaryTasksDone returns. The state is shared by the whole process, and
 * nothing here resets it.
 */
package com.galnorio.ebobirthday.viewmodel;

import com.galnorio.ebocore.tasks.MultiResult;
import com.galnorio.ebocore.tasks.Result;

/**
 * Contains all the data tasks that contain the data that we'll be displaying.
 */
public class MainViewBackgroundSync {
    private final static Result<Void> itemsLoaded = new Result<>();
    private final static Result<Void> importEventsDone = new Result<>();

    private final static MultiResult primaryTasksDone = new MultiResult(
            itemsLoaded,
            importEventsDone);

    static public void markItemsLoaded() {
        // Only the first call sets the result; later calls find it complete and do nothing.
        if (!itemsLoaded.isComplete()) {
            itemsLoaded.setResult(null);
        }
    }

    static public void markImportEventsDone() {
        if (!importEventsDone.isComplete()) {
            importEventsDone.setResult(null);
        }
    }

    static public MultiResult getPrimaryTasksDone() {
        return primaryTasksDone;
    }
}
