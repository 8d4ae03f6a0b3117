/*
 * Wraps a Play services Task as a Job<Boolean> that records only whether the task succeeded and
 * drops the task's own result. main() is empty, so the outcome arrives only through onComplete.
 */
package com.galnorio.ebocore.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class BlindGmsWrapperJob<T> extends Job<Boolean> implements OnCompleteListener<T> {

    @Override
    public void onComplete(Task<T> task) {
        // The job must already be started here, because Job's setResult and setError throw on a
        // job that is not running.
        if (task.isSuccessful()) {
            logger.verbose().log("GMS task successful: %s", toString());
            setResult(true);
        }
        else if (task.getException() != null) {
            logger.verbose().log("GMS task failed: %s (%s)", task.getException().getMessage(),
                    toString());
            setError(task.getException().getMessage());
        }
        else {
            logger.verbose().log("GMS task failed without error message (%s)", toString());
            setError("");
        }
    }

    @Override
    public void main() {

    }
}
