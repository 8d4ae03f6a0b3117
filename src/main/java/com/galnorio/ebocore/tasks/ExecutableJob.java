/*
 * Base for jobs whose work is one execute() call that returns a value or throws; main() turns that
 * into setResult or setException. Because mustBeAsync is true, calling run() or get() on the main
 * thread fails in preRun, while runAsync is allowed.
 */
package com.galnorio.ebocore.tasks;

import com.galnorio.ebologger.EboLogger;

/**
 * An ExecutableJob is a job that executes a runnable function. This class is preferrable over a
 * regular job, as it enforces that it is never started on the main thread.
 */
public abstract class ExecutableJob<T> extends Job<T> {
    private final EboLogger logger = EboLogger.get(this);
    /**
     * Only true while execute() runs; the overridden setters check it to reject results set from
     * inside execute().
     */
    private boolean executionActive = false;

    @Override
    protected boolean mustBeAsync() {
        return true;
    }

    @Override
    public void main() {
        T result;
        try {
            logger.verbose().log("Now executing %s",
                    getClass().getSimpleName());
            executionActive = true;
            result = execute();
            executionActive = false;
        }
        catch (InvalidJobCodeException e) {
            // Rethrown unchanged, so misuse of the setters inside execute() propagates instead of
            // becoming a job error.
            throw e;
        }
        catch (Exception e) {
            executionActive = false;
            logger.error().exception(e).log("Error when executing job %s",
                    getClass().getSimpleName());
            setException(e);
            return;
        }
        // Runs after the flag is cleared, so the override's guard lets it pass.
        setResult(result);
    }

    @Override
    public void setResult(T result) {
        if (executionActive) {
            throw new InvalidJobCodeException(
                    "Do not set the result yourself in an ExecutableJob. Return it in execute().");
        }
        super.setResult(result);
    }

    @Override
    public void setError(String message) {
        if (executionActive) {
            throw new InvalidJobCodeException(
                    "Do not set an error yourself in an ExecutableJob. Throw an exception in execute().");
        }
        super.setError(message);
    }

    protected abstract T execute() throws Exception;
}
