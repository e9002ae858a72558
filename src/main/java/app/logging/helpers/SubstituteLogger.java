/*
 * A named logger that forwards every logging call to whatever resolveDelegate returns, so callers
 * can hold it before a real logger exists. Until delegate is set, a silent instance drops calls
 * through the shared no-op logger. A non-silent one lazily creates a single EventRecordingLogger
 * that writes into the event queue given at construction. Equality and hashing go by name alone,
 * and hasLogMethod inspects the delegate by reflection once and caches the outcome in
 * logMethodFound and logMethod.
 */
package app.logging.helpers;

import java.lang.reflect.Method;
import java.util.Queue;

import app.logging.Logger;
import app.logging.event.EventRecord;
import app.logging.event.EventRecordingLogger;
import app.logging.event.LoggingEvent;

public class SubstituteLogger implements Logger {

    public final String loggerName;

    /**
     * Read on every call without locking; volatile makes a delegate assigned by another thread
     * visible here. Once set, it takes precedence over both the silent and the recording paths.
     */
    public volatile Logger delegate;
    public Method logMethod;
    /**
     * Created on the first non-silent call made before a delegate exists, then reused for later
     * calls.
     */
    public EventRecordingLogger recordingDelegate;
    /**
     * Null until hasLogMethod first runs, then true or false, so the reflective lookup happens
     * only once.
     */
    public Boolean logMethodFound;

    public final boolean silent;
    public Queue<EventRecord> eventQueue;


    public SubstituteLogger(String name, Queue<EventRecord> eventQueue, boolean silent) {
        loggerName = name;
        this.eventQueue = eventQueue;
        this.silent = silent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // An exact class match rather than instanceof, so a subclass instance never equals a
        // SubstituteLogger.
        if (o == null || SubstituteLogger.class != o.getClass())
            return false;

        SubstituteLogger that = (SubstituteLogger) o;

        return loggerName.equals(that.loggerName);
    }

    @Override
    public int hashCode() {
        return loggerName.hashCode();
    }

    /**
     * Return the name of this <code>Logger</code> instance.
     */
    @Override
    public String getName() {
        return loggerName;
    }

    @Override
    public void error(String msg, Object p0) {
        resolveDelegate().error(msg, p0);
    }

    @Override
    public void info(String msg, Object p0) {
        resolveDelegate().info(msg, p0);
    }

    @Override
    public void warn(final String msg, final Object p0) {
        resolveDelegate().warn(msg, p0);
    }

    @Override
    public void debug(String format, final Object... arg) {
        resolveDelegate().debug(format, arg);
    }

    @Override
    public void debug(final String msg, final Object p0, final Object p1) {
        resolveDelegate().debug(msg, p0, p1);
    }

    @Override
    public void warn(String msg, Throwable t) {
        resolveDelegate().warn(msg, t);
    }

    @Override
    public void error(String msg) {
        resolveDelegate().error(msg);
    }

    @Override
    public void trace(final String msg, final Object p0) {
        resolveDelegate().trace(msg, p0);
    }

    @Override
    public void error(final String msg, final Throwable t) {
        resolveDelegate().error(msg, t);
    }

    @Override
    public void info(String msg) {
        resolveDelegate().info(msg);
    }

    @Override
    public void info(String msg, Object p0, Object p1) {
        resolveDelegate().info(msg, p0, p1);
    }

    @Override
    public void debug(String msg) {
        resolveDelegate().debug(msg);
    }

    @Override
    public void error(String msg, Object p0, Object p1) {
        resolveDelegate().error(msg, p0, p1);
    }

    @Override
    public void error(final String format, final Object... arg) {
        resolveDelegate().error(format, arg);
    }

    @Override
    public void debug(String msg, Object p0) {
        resolveDelegate().debug(msg, p0);
    }


    /**
     * Return the delegate logger instance if it has been set. Otherwise,
     * as long as the current instance is silent, the NOP logger instance
     * is returned, else, a logger that records events into the queue is returned.
     */
    public Logger resolveDelegate() {
        // Order matters: a set delegate wins even for a silent instance, so silent only affects
        // calls made before the delegate is assigned.
        if (delegate != null)
            return delegate;

        if (silent)
            return NopLogger.INSTANCE;

        if (recordingDelegate == null)
            recordingDelegate = new EventRecordingLogger(this, eventQueue);

        return recordingDelegate;
    }

    /**
     * Checks once whether the delegate has a public {@code log(LoggingEvent)} method
     * and caches the result.
     *
     * @return true if the method is found, false otherwise.
     */
    public boolean hasLogMethod() {
        if (logMethodFound != null)
            return logMethodFound;


        // Reads delegate without a null check, so call this only after delegate is set; a failed
        // lookup is cached as false and never retried.
        try {
            final Class<?>[] parameterTypes = {LoggingEvent.class};
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // LoggingEvent parameter.
            logMethod = delegate.getClass().getMethod("log", parameterTypes);
            logMethodFound = true;
        } catch (final NoSuchMethodException e) {
            logMethodFound = false;
        }

        return logMethodFound;
    }

}
