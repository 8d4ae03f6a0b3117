/*
 * Input-taking counterpart of ExecutableJob: execute() maps the input from the previous step to an
 * output, and main() turns its return value or exception into setResult or setException. While
 * execute() runs, setResult, setError and setException all throw InvalidJobCodeException.
 * createPassthroughJob chains an identity job after an existing result.
 */
package com.galnorio.ebocore.tasks;

public abstract class InputExecutableJob<I, O> extends InputJob<I, O> {
    /**
     * Set only around the execute() call; the three overridden setters read it to reject
     * completion from inside execute().
     */
    private boolean executionActive = false;

    protected abstract O execute(I input) throws Exception;

    @Override
    protected boolean mustBeAsync() {
        return true;
    }

    @Override
    public void main() {
        O result;
        try {
            executionActive = true;
            result = execute(getInput());
            executionActive = false;
        }
        catch (InvalidJobCodeException e) {
            // The job is passed to ZombieWatcher.markDone, as cancel() also does, before the
            // misuse exception is rethrown.
            ZombieWatcher.markDone(this);
            throw e;
        }
        catch (Exception e) {
            executionActive = false;
            logger.error().exception(e).log("Error when executing job");
            setException(e);
            return;
        }
        setResult(result);
    }

    @Override
    public void setResult(O result) {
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

    @Override
    public void setException(Throwable t) {
        // Unlike ExecutableJob, setException is guarded here too, so execute() must throw rather
        // than report failure directly.
        if (executionActive) {
            throw new InvalidJobCodeException(
                    "Do not set an error yourself in an ExecutableJob. Throw an exception in execute().");
        }
        super.setException(t);
    }

    /**
     * Creates a dummy job that acts as a passthrough for the given result.
     *
     * @param previousJob Input job that you want to wrap.
     * @return An InputExecutableJob that will convey everything from previousJob.
     */
    public static <T> Result<T> createPassthroughJob(Result<T> previousJob) {
        InputExecutableJob<T, T> passThroughJob = new InputExecutableJob<T, T>() {
            @Override
            protected boolean mustBeAsync() {
                // Drops the async requirement, so preRun does not reject this identity job when it
                // is started on the main thread.
                return false;
            }

            @Override
            protected T execute(T input) throws Exception {
                return input;
            }
        };
        previousJob.then(passThroughJob);
        return passThroughJob;
    }
}
