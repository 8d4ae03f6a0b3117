package com.galnorio.ebobirthday.bgjobs;

public interface TestPrep_GeneratedInjector {
    /**
     * Injects dependencies into the target.
     *
     * <p>Injections performed by this method:
     *
     * <ul>
     *   <li>{@link TestPrep#preferenceInterface}
     * </ul>
     */
    void injectTestPrep(TestPrep testPrep);
}
