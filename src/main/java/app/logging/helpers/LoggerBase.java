package app.logging.helpers;

import app.logging.Logger2;

/**
 * Base of the loggers that carry their name in a field.
 */
public abstract class LoggerBase implements Logger2 {
    protected String name;

    @Override
    public String getName() {
        return name;
    }
}
