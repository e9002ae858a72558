/*
 * Checks three things. Loggers from SlfBootstrap's factory must write JUL records at mapped levels
 * with formatted messages. A SubstituteLogger must queue events until its delegate is set and then
 * hand calls on. NotificationComparator must order by its variant. The JUL checks capture output
 * through julLogger, whose handler appends each record to records.
 */
package app.logging

import app.logging.event.EventRecord
import app.logging.helpers.SubstituteLogger
import app.logging.helpers.SubstituteLoggerFactory
import app.logging.jul.SlfBootstrap
import com.zalnerix.common.entities.api.notifications.PushNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.NotificationComparator
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

class LoggingTest {

    /**
     * Shared by both JUL tests; JUnit makes a new instance for each test, so each one starts
     * empty.
     */
    private val records = mutableListOf<LogRecord>()

    /**
     * Parent handlers are switched off so records reach only this list and not the console.
     */
    private fun julLogger(name: String, level: Level) = Logger.getLogger(name).apply {
        this.level = level
        useParentHandlers = false
        addHandler(object : Handler() {
            override fun publish(record: LogRecord) { records += record }
            override fun flush() {}
            override fun close() {}
        })
    }

    @Test
    fun factoryLoggerWritesThroughJulAtMappedLevels() {
        val jul = julLogger("test.jul", Level.INFO)
        val logger = SlfBootstrap.INSTANCE.loggerFactory.getLogger("test.jul")
        val boom = IllegalStateException("boom")

        logger.info("Hello {} from {}", "member", 7)
        // The only argument is a Throwable, so it becomes the record's thrown value and the {}
        // stays in the message.
        logger.error("Failed {}", boom)
        // Filtered out while the JUL level is INFO, which is why only three records are expected.
        logger.debug("below the JUL level {}", 1)
        jul.level = Level.ALL
        // Raising the JUL level to ALL lets trace through.
        logger.trace("now {}", "traced")

        assertEquals(listOf(Level.INFO, Level.SEVERE, Level.FINEST), records.map { it.level })
        assertEquals(listOf("Hello member from 7", "Failed {}", "now traced"), records.map { it.message })
        assertSame(boom, records[1].thrown)
        // The source class names the test that called info rather than any logging class.
        assertEquals(LoggingTest::class.java.name, records[0].sourceClassName)
        // The empty name and ROOT return the same logger instance.
        assertSame(SlfBootstrap.INSTANCE.loggerFactory.getLogger(""), SlfBootstrap.INSTANCE.loggerFactory.getLogger("ROOT"))
    }

    @Test
    fun substituteRecordsUntilDelegateIsSetThenHandsOn() {
        julLogger("test.sub", Level.INFO)
        val factory = SubstituteLoggerFactory()
        val substitute = factory.getLogger("test.sub") as SubstituteLogger

        // With no delegate yet, the call is queued as an event that keeps its unformatted pattern
        // and is not written to JUL.
        substitute.warn("early {}", 1)
        substitute.delegate = SlfBootstrap.INSTANCE.loggerFactory.getLogger("test.sub")
        // Now the delegate writes through to JUL, so records gets the formatted late 2.
        substitute.info("late {}", 2)
        factory.postInitialization = true
        factory.getLogger("test.silent").error("dropped")

        // single() fails unless exactly one event was queued. It thus proves that neither the late
        // call nor the logger taken after postInitialization added to the queue.
        val event = factory.eventQueue.single()
        assertEquals(EventRecord.Level.WARN, event.level)
        assertEquals("early {}", event.message)
        assertSame(substitute, event.logger)
        assertEquals("late 2", records.single().message)
    }

    @Test
    fun notificationsSortNewestFirst() {
        val sent = listOf("2023-03-09T08:00:00", "2023-11-02T19:30:00", "2023-03-10T07:15:00")
        // Variant 1 orders by dateSent, newest first; these strings share one fixed-width form, so
        // comparing them as text follows time.
        val sorted = sent.map { PushNotification(it) }.sortedWith(NotificationComparator(1))
        assertEquals(listOf("2023-11-02T19:30:00", "2023-03-10T07:15:00", "2023-03-09T08:00:00"), sorted.map { it.dateSent })
        // Variant 0 on plain strings also puts the larger first, b before a.
        assertEquals(listOf("b", "a"), listOf("a", "b").sortedWith(NotificationComparator(0)))
        // Any other variant throws NullPointerException from compare.
        assertTrue(runCatching { NotificationComparator<String>(2).compare("a", "b") }.exceptionOrNull() is NullPointerException)
    }
}
