/*
 * A log context whose close does nothing.
 */
package com.galnorio.ebologger;

public final class NullLogContext extends LogContext {
    @Override
    public final void close() {
    }
}
