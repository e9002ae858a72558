/*
 * Adapts the app's Logger interface to a java.util.logging logger. Each method first checks that
 * the JDK logger accepts the mapped level (error to SEVERE, warn to WARNING, info to INFO, debug
 * to FINE, trace to FINEST). It then formats placeholders through ExtensionUtils and hands the
 * text and any throwable to logWithLocation. logWithLocation builds a LogRecord, and
 * fillCallerDataIfInlined walks the current stack so the source class and method name the first
 * frame outside this adapter and LoggerBase.
 */
package app.logging.jul;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import app.logging.helpers.FormattingTuple;
import app.logging.helpers.LoggerBase;
import shared.core.ext.ExtensionUtils;
import app.logging.Logger;

public final class JdkLoggerAdapter extends LoggerBase implements Logger {
    /**
     * Frames of this class and of helperFqcn are skipped when locating the caller; both are
     * mutable statics, so changing them changes caller detection for every adapter.
     */
    public static String adapterFqcn = JdkLoggerAdapter.class.getName();
    public static String helperFqcn = LoggerBase.class.getName();


    /**
     * The underlying JDK logger.
     */
    public final transient java.util.logging.Logger logger;

    public JdkLoggerAdapter(java.util.logging.Logger logger) {
        this.logger = logger;
        // name is inherited from LoggerBase; copying it here lets every LogRecord carry the JDK
        // logger's name.
        this.name = logger.getName();
    }

    @Override
    public void error(String msg, Object param1) {
        // The level check comes first so no formatting work is done when SEVERE is disabled.
        if (logger.isLoggable(Level.SEVERE)) {
            // ft.throwable holds a throwable found among the arguments, if any, and becomes the
            // record's thrown value.
            FormattingTuple ft = ExtensionUtils.format(msg, param1);
            logWithLocation(adapterFqcn, Level.SEVERE, ft.message, ft.throwable);
        }
    }

    @Override
    public void info(String msg, Object param1) {
        if (logger.isLoggable(Level.INFO)) {
            FormattingTuple ft = ExtensionUtils.format(msg, param1);
            logWithLocation(adapterFqcn, Level.INFO, ft.message, ft.throwable);
        }
    }

    @Override
    public void warn(final String msg, final Object p0) {
        if (logger.isLoggable(Level.WARNING)) {
            final FormattingTuple tp = ExtensionUtils.format(msg, p0);
            logWithLocation(adapterFqcn, Level.WARNING, tp.message, tp.throwable);
        }
    }

    @Override
    public void debug(String format, final Object... arg) {
        if (logger.isLoggable(Level.FINE)) {
            // The varargs forms go through formatArray, while the one- and two-argument forms use
            // format.
            FormattingTuple ft = ExtensionUtils.formatArray(format, arg);
            logWithLocation(adapterFqcn, Level.FINE, ft.message, ft.throwable);
        }
    }

    @Override
    public void debug(final String msg, final Object p0, final Object p1) {
        if (logger.isLoggable(Level.FINE)) {
            final FormattingTuple tp = ExtensionUtils.format(msg, p0, p1);
            logWithLocation(adapterFqcn, Level.FINE, tp.message, tp.throwable);
        }
    }

    @Override
    public void warn(String msg, Throwable t) {
        if (logger.isLoggable(Level.WARNING)) {
            // Methods taking a Throwable skip formatting and pass msg unchanged, so any
            // placeholders in it are logged as written.
            logWithLocation(adapterFqcn, Level.WARNING, msg, t);
        }
    }

    @Override
    public void error(String msg) {
        if (logger.isLoggable(Level.SEVERE)) {
            logWithLocation(adapterFqcn, Level.SEVERE, msg, null);
        }
    }

    @Override
    public void trace(final String msg, final Object p0) {
        if (logger.isLoggable(Level.FINEST)) {
            final FormattingTuple tp = ExtensionUtils.format(msg, p0);
            logWithLocation(adapterFqcn, Level.FINEST, tp.message, tp.throwable);
        }
    }

    @Override
    public void error(final String msg, final Throwable t) {
        if (logger.isLoggable(Level.SEVERE)) {
            logWithLocation(adapterFqcn, Level.SEVERE, msg, t);
        }
    }

    @Override
    public void info(String msg) {
        if (logger.isLoggable(Level.INFO)) {
            logWithLocation(adapterFqcn, Level.INFO, msg, null);
        }
    }

    @Override
    public void info(String msg, Object param1, Object param2) {
        if (logger.isLoggable(Level.INFO)) {
            FormattingTuple ft = ExtensionUtils.format(msg, param1, param2);
            logWithLocation(adapterFqcn, Level.INFO, ft.message, ft.throwable);
        }
    }

    @Override
    public void debug(String msg) {
        if (logger.isLoggable(Level.FINE)) {
            logWithLocation(adapterFqcn, Level.FINE, msg, null);
        }
    }

    @Override
    public void error(String msg, Object param1, Object param2) {
        if (logger.isLoggable(Level.SEVERE)) {
            FormattingTuple ft = ExtensionUtils.format(msg, param1, param2);
            logWithLocation(adapterFqcn, Level.SEVERE, ft.message, ft.throwable);
        }
    }

    @Override
    public void error(final String format, final Object... arg) {
        if (logger.isLoggable(Level.SEVERE)) {
            FormattingTuple ft = ExtensionUtils.formatArray(format, arg);
            logWithLocation(adapterFqcn, Level.SEVERE, ft.message, ft.throwable);
        }
    }

    @Override
    public void debug(final String msg, final Object p0) {
        if (logger.isLoggable(Level.FINE)) {
            final FormattingTuple tp = ExtensionUtils.format(msg, p0);
            logWithLocation(adapterFqcn, Level.FINE, tp.message, tp.throwable);
        }
    }

    /**
     * Log the message at the specified level with the specified
     * throwable if any. This method creates a LogRecord
     * and fills in caller data before calling this instance's JDK
     * logger.
     */
    public final void logWithLocation(String callerFQCN, java.util.logging.Level level, String msg, Throwable t) {
        // The record is built by hand rather than through logger.log(level, msg) so the source
        // class and method can be set to the real caller.
        java.util.logging.LogRecord record = new java.util.logging.LogRecord(level, msg);
        record.setLoggerName(name);
        record.setThrown(t);
        // This must run before logger.log, since handlers read the source fields from the record
        // they receive.
        fillCallerDataIfInlined(record, callerFQCN);
        logger.log(record);
    }

    /**
     * Fill in caller data if possible.
     *
     * @param record   The record to update
     * @param callerFQCN The fully qualified class name of the caller
     */
    private static void fillCallerDataIfInlined(LogRecord record, String callerFQCN) {
        /*
         * Determine the source location information by examining the stack trace.
         */
        StackTraceElement[] steArray = new Throwable().getStackTrace();

        int found = -1;
        // Frame 0 is fillCallerDataIfInlined itself, which belongs to this class, so with
        // adapterFqcn passed in the match is normally at index 0.
        for (int i = 0; i < steArray.length; i++) {
            final String className = steArray[i].getClassName();
            if (className.equals(callerFQCN) || className.equals(helperFqcn)) {
                found = i;
                break;
            }
        }

        // Advances past the run of adapter and LoggerBase frames; for a stack of
        // fillCallerDataIfInlined, logWithLocation and info in this class followed by App.run,
        // found goes from 0 to 3 and the record gets App and run.
        while (true) {
            found++;
            // Running off the end means no outside caller was found, so found becomes -1 and the
            // source fields are left as they were.
            if (found >= steArray.length) {
                found = -1;
                break;
            }
            final String className = steArray[found].getClassName();
            if (!(className.equals(callerFQCN)) && !(className.equals(helperFqcn)))
                break;
        }

        // Only the class and method names are taken from the frame; LogRecord has no field for a
        // line number.
        if (found != -1) {
            StackTraceElement ste = steArray[found];
            record.setSourceClassName(ste.getClassName());
            record.setSourceMethodName(ste.getMethodName());
        }
    }
}
