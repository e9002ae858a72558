package app.logging;

/**
 * Hands out the logger of a name.
 */
public interface LoggerFactory {
    Logger2 getLogger(String name);
}
