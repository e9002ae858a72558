/*
 * Stands in for a logger by turning each Logger call into an EventRecord at the matching level.
 * Each record is tagged with the substitute logger and added to the shared queue. Nothing is
 * formatted or printed. Arguments are kept as an array, which is null when the call had none or
 * passed a throwable.
 */
package app.logging.event;

import java.util.Queue;

import app.logging.event.EventRecord.Level;
import app.logging.helpers.LoggerBase;
import app.logging.helpers.SubstituteLogger;

/**
 * Adds every call, unformatted, to the queue as an {@link EventRecord} of the substitute logger.
 */
public class EventRecordingLogger extends LoggerBase {
    public final SubstituteLogger logger;
    public final Queue<EventRecord> eventQueue;

    public EventRecordingLogger(SubstituteLogger logger, Queue<EventRecord> eventQueue) {
        this.logger = logger;
        // The name is copied once at construction and is not read from the substitute again.
        this.name = logger.getName();
        this.eventQueue = eventQueue;
    }

    /**
     * Every overload funnels here. Queue.add throws IllegalStateException if a capacity-bounded
     * queue is full.
     */
    private void record(Level level, String msg, Object[] args, Throwable t) {
        eventQueue.add(new EventRecord(level, logger, msg, args, t));
    }

    @Override
    public void error(String msg) {
        record(Level.ERROR, msg, null, null);
    }

    @Override
    public void error(String msg, Object p0) {
        // A single argument is wrapped: error("x {}", 5) records the message "x {}" with args [5].
        record(Level.ERROR, msg, new Object[]{p0}, null);
    }

    @Override
    public void error(String msg, Object p0, Object p1) {
        record(Level.ERROR, msg, new Object[]{p0, p1}, null);
    }

    /**
     * The varargs array is stored as passed, without a copy, so later changes by the caller show
     * in the record. A null array is stored as null.
     */
    @Override
    public void error(String format, Object... arg) {
        record(Level.ERROR, format, arg, null);
    }

    /**
     * Java picks this overload over error(String, Object) for a Throwable argument, so
     * error("failed", ex) records ex as the throwable with null args.
     */
    @Override
    public void error(String msg, Throwable t) {
        record(Level.ERROR, msg, null, t);
    }

    @Override
    public void warn(String msg, Object p0) {
        record(Level.WARN, msg, new Object[]{p0}, null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        record(Level.WARN, msg, null, t);
    }

    @Override
    public void info(String msg) {
        record(Level.INFO, msg, null, null);
    }

    @Override
    public void info(String msg, Object p0) {
        record(Level.INFO, msg, new Object[]{p0}, null);
    }

    @Override
    public void info(String msg, Object p0, Object p1) {
        record(Level.INFO, msg, new Object[]{p0, p1}, null);
    }

    @Override
    public void debug(String msg) {
        record(Level.DEBUG, msg, null, null);
    }

    @Override
    public void debug(String msg, Object p0) {
        record(Level.DEBUG, msg, new Object[]{p0}, null);
    }

    @Override
    public void debug(String msg, Object p0, Object p1) {
        record(Level.DEBUG, msg, new Object[]{p0, p1}, null);
    }

    @Override
    public void debug(String format, Object... arg) {
        record(Level.DEBUG, format, arg, null);
    }

    /**
     * Trace has only the one-argument form.
     */
    @Override
    public void trace(String msg, Object p0) {
        record(Level.TRACE, msg, new Object[]{p0}, null);
    }
}
