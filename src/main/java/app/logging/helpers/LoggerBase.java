package app.logging.helpers;

import app.logging.Logger;

/**
 * Base of the loggers that carry their name in a field.
 */
public abstract class LoggerBase implements Logger {
    protected String name;

    @Override
    public String getName() {
        return name;
    }
}
