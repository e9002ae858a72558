/*
 * Caches one JdkLoggerAdapter per name and maps "ROOT", in any letter case, to the empty name of
 * the JDK root logger.
 */
package app.logging.jul;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.logging.Logger;
import app.logging.LoggerFactory;

public class JdkLoggerFactory implements LoggerFactory {

    public ConcurrentMap<String, Logger> loggerMap = new ConcurrentHashMap<String, Logger>();

    public JdkLoggerFactory() {
        // Requesting the root logger here makes java.util.logging initialize before any adapter is
        // asked for.
        java.util.logging.Logger.getLogger("");
    }

    @Override
    public Logger getLogger(String name) {
        // the root logger is called "" in java.util.logging
        if (name.equalsIgnoreCase("ROOT")) {
            name = "";
        }

        Logger slogger = loggerMap.get(name);
        if (slogger != null) {
            return slogger;
        } else {
            java.util.logging.Logger julLogger = java.util.logging.Logger.getLogger(name);
            Logger newInstance = new JdkLoggerAdapter(julLogger);
            // Two threads may both build an adapter for a new name; putIfAbsent keeps the first
            // one stored, both callers get that one, and the other adapter is dropped.
            Logger oldInstance = loggerMap.putIfAbsent(name, newInstance);

            return oldInstance == null ? newInstance : oldInstance;
        }
    }
}
