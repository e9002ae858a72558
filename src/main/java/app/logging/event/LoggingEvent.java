package app.logging.event;

/**
 * A logging call kept as a value; a delegate that takes one has a public {@code log(LoggingEvent)}.
 */
public interface LoggingEvent {
}
