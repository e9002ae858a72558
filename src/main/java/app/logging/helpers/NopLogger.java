package app.logging.helpers;

/**
 * Logger that discards every call; the output methods are empty and final, so a subclass cannot
 * restore output through them.
 */
public class NopLogger extends LoggerBase {

    /**
     * Shared single instance; the class holds no state, so every caller can use this one.
     */
    public static final NopLogger INSTANCE = new NopLogger();

    /**
     * A NOP implementation.
     */
    @Override
    public final void error(final String msg, final Object p0) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void info(final String msg, final Object p0) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void warn(final String msg, final Object p0) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void debug(final String format, final Object... arg) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void debug(final String msg, final Object p0, final Object p1) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void warn(final String msg, final Throwable t) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void error(final String msg) {
    }

    /**
     * Always returns the string value "NOP".
     */
    @Override
    public String getName() {
        // Constant regardless of the requested name, because the factory hands out this one
        // instance for every name.
        return "NOP";
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void trace(final String msg, final Object p0) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void error(final String msg, final Throwable t) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void info(final String msg) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void info(final String msg, final Object p0, final Object p1) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void debug(final String msg) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void error(final String msg, final Object p0, final Object p1) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void error(final String format, final Object... arg) {
    }

    /**
     * A NOP implementation.
     */
    @Override
    public final void debug(final String msg, final Object p0) {
    }
}
