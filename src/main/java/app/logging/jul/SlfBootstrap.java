/*
 * INSTANCE holds a bootstrap whose loggerFactory is a JdkLoggerFactory built in the constructor,
 * and loggerClassName names that factory class.
 */
package app.logging.jul;

import app.logging.LoggerFactory;

public class SlfBootstrap {
    public static final SlfBootstrap INSTANCE = new SlfBootstrap();

    public static String VERSION = "1.6.99";

    public static final String loggerClassName = JdkLoggerFactory.class.getName();

    public final LoggerFactory loggerFactory;

    public SlfBootstrap() {
        loggerFactory = new JdkLoggerFactory();
    }
}
