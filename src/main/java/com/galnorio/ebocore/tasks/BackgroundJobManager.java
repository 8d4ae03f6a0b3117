package com.galnorio.ebocore.tasks;

import com.galnorio.debug.Debug;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Instances of this class are responsible of keeping track of active jobs. It can be queried for
 * jobs identified by specific keys.
 *
 */
@Singleton
public class BackgroundJobManager {

    /**
     * Jobs keyed by a caller-chosen key. An entry lives only until the job succeeds or fails, when
     * its own handler removes it.
     */
    private final Map<Object, Result<?>> activeJobs = new HashMap<>();
    /**
     * Custom jobs keyed by class. These are never removed automatically, so callers must call
     * unregisterCustomJob themselves.
     */
    private final Map<Class, Object> activeCustomJobs = new HashMap<>();

    @Inject
    public BackgroundJobManager() {
    }

    /**
     * Returns the job with the specified key. If no job with such a key exists, returns null.
     *
     * @param key Key that identifies the job as it was registered with this class.
     * @param <T> Type of the job.
     * @return The object that was registered with that key.
     */
    @SuppressWarnings("unchecked")
    public <T extends Result<?>> T getJob(Object key) {
        return (T) activeJobs.get(key);
    }

    /**
     * Returns the custom job specified by the designated type.
     *
     * @param classType Type of the job, used to identify it.
     * @param <T> Result type of the registered job.
     * @return The object that was registered for this type, or null if it was not yet registered.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCustomJob(Class<T> classType) {
        return (T) activeCustomJobs.get(classType);
    }

    /**
     * Registers the specified job with a key. The same key must then be used to get the job.
     *
     * @param key Key object.
     * @param job Job to register.
     */
    public void registerJob(Object key, Result<?> job) {
        // A key may hold only one active job at a time; registering again before the first job
        // ends fails this verification.
        Debug.verify(!activeJobs.containsKey(key));
        activeJobs.put(key, job);
        // Removal is hooked on both the success and the error path, so the key is freed however
        // the job ends.
        job.addListener(result -> removeJob(key));
        job.addErrorHandler(result -> removeJob(key));
    }

    /**
     * Registers the specified custom job, identified by its class type. A single job may be stored
     * only once per class, so make sure that only one such job is running.
     *
     * @param classType Type that identifies the job, and will be used to retrieve it.
     * @param job Job to store.
     * @param <T> Result type of the job. No restrictions are done because some job types don't
     *            derive from Result.
     */
    public <T> void registerCustomJob(Class<T> classType, Object job) {
        Debug.verify(!activeCustomJobs.containsKey(classType));
        activeCustomJobs.put(classType, job);
    }

    /**
     * Unregisters the job for the specified class type.
     *
     * @param classType Type of job.
     * @param <T> Result type of the job. No restrictions are done because some jobs don't
     *            derive from Result.
     */
    public <T> void unregisterCustomJob(Class<T> classType) {
        activeCustomJobs.remove(classType);
    }

    /**
     * Removes the job with the specified key from the list of active jobs. Called from within a
     * handler that should automatically run when the job succeeds or errors.
     */
    private void removeJob(Object key) {
        // Expects the key to still be registered; removing the same key twice fails the
        // verification.
        Debug.verify(activeJobs.containsKey(key));
        activeJobs.remove(key);
    }
}
