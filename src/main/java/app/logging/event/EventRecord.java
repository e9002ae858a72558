/*
 * Holds one logging call in final fields: its level, the substitute logger it was made on, the
 * unformatted message, its arguments and its throwable.
 */
package app.logging.event;

import app.logging.helpers.SubstituteLogger;

/**
 * One call made on a substitute logger before its delegate was set.
 */
public class EventRecord implements LoggingEvent {
    public enum Level { ERROR, WARN, INFO, DEBUG, TRACE }

    public final Level level;
    public final SubstituteLogger logger;
    public final String message;
    /**
     * This is null when the call had no arguments or carried a throwable instead.
     */
    public final Object[] argArray;
    /**
     * This is null unless the call was one of the Throwable overloads.
     */
    public final Throwable throwable;

    public EventRecord(Level level, SubstituteLogger logger, String message, Object[] argArray, Throwable throwable) {
        this.level = level;
        this.logger = logger;
        this.message = message;
        this.argArray = argArray;
        this.throwable = throwable;
    }
}
