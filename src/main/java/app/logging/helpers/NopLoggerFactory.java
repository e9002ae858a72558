/*
 * Hands out one shared logger that discards every call, whatever name is asked for.
 */
package app.logging.helpers;

import app.logging.LoggerFactory;
import app.logging.Logger;

public class NopLoggerFactory implements LoggerFactory {
    public NopLoggerFactory() {
    }

    /**
     * Always return the {@link NopLogger} instance.
     */
    @Override
    public Logger getLogger(String name) {
        return NopLogger.INSTANCE;
    }
}
