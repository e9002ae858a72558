/*
 * Creates one SubstituteLogger per name and returns that same instance on later requests, all
 * loggers sharing one event queue. getLogger is synchronized because the HashMap has no locking of
 * its own. Loggers created after postInitialization is set are silent and record nothing until
 * given a delegate.
 */
package app.logging.helpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import app.logging.Logger;
import app.logging.LoggerFactory;
import app.logging.event.EventRecord;

public class SubstituteLoggerFactory implements LoggerFactory {
    public boolean postInitialization = false;
    public final Map<String, SubstituteLogger> loggers = new HashMap<String, SubstituteLogger>();
    public final LinkedBlockingQueue<EventRecord> eventQueue = new LinkedBlockingQueue<EventRecord>();

    @Override
    public synchronized Logger getLogger(String name) {
        SubstituteLogger logger = loggers.get(name);
        if (logger == null) {
            logger = new SubstituteLogger(name, eventQueue, postInitialization);
            loggers.put(name, logger);
        }
        return logger;
    }
}
