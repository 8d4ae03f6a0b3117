/*
 * A closable logging context whose close declares no checked exception, fitting
 * try-with-resources.
 */
package com.galnorio.ebologger;

import java.io.Closeable;

public abstract class LogContext implements Closeable {
    @Override
    public abstract void close();
}
