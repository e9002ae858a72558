package app.logging;

/**
 * A named logger: error, warn, info, debug and trace calls whose messages may hold {} placeholders.
 */
public interface Logger {
    String getName();

    void error(String msg);

    void error(String msg, Object p0);

    void error(String msg, Object p0, Object p1);

    void error(String format, Object... arg);

    void error(String msg, Throwable t);

    void warn(String msg, Object p0);

    void warn(String msg, Throwable t);

    void info(String msg);

    void info(String msg, Object p0);

    void info(String msg, Object p0, Object p1);

    void debug(String msg);

    void debug(String msg, Object p0);

    void debug(String msg, Object p0, Object p1);

    void debug(String format, Object... arg);

    void trace(String msg, Object p0);
}
