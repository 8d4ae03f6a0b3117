/*
 * Adapts a Play services Task into a Job carrying the task's result or its exception message.
 * main() is empty, so the job must be started before the task completes.
 */
package com.galnorio.ebocore.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GmsWrapperJob<T> extends Job<T> implements OnCompleteListener<T> {

    @Override
    public void onComplete(Task<T> task) {
        if (task.isSuccessful()) {
            setResult(task.getResult());
        }
        else if (task.getException() != null) {
            setError(task.getException().getMessage());
        }
        else {
            setError("");
        }
    }

    @Override
    public void main() {

    }
}
