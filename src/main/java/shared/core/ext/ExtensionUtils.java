/*
 * Each format method calls SLF4J's MessageFormatter and copies the message, the argument array and
 * the throwable of its result into the app's own FormattingTuple. Callers therefore see only the
 * app's type.
 */
package shared.core.ext;

import app.logging.helpers.FormattingTuple;
import kotlin.comparisons.ComparisonsKt;
import org.slf4j.helpers.MessageFormatter;

/**
 * Static helpers called from the Java files: SLF4J's message formatting and Kotlin's compareValues.
 */
public final class ExtensionUtils {
    private ExtensionUtils() {
    }

    public static FormattingTuple format(String messagePattern, Object arg) {
        return tuple(MessageFormatter.format(messagePattern, arg));
    }

    public static FormattingTuple format(String messagePattern, Object arg1, Object arg2) {
        return tuple(MessageFormatter.format(messagePattern, arg1, arg2));
    }

    /**
     * arrayFormat fills each {} in order from argArray, and a Throwable left over as the last
     * element becomes the throwable rather than an argument.
     */
    public static FormattingTuple formatArray(String messagePattern, Object[] argArray) {
        return tuple(MessageFormatter.arrayFormat(messagePattern, argArray));
    }

    private static FormattingTuple tuple(org.slf4j.helpers.FormattingTuple ft) {
        return new FormattingTuple(ft.getMessage(), ft.getArgArray(), ft.getThrowable());
    }

    /** Nulls sort first. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        // Delegates to Kotlin's compareValues, which orders through compareTo when neither value
        // is null.
        return ComparisonsKt.compareValues(a, b);
    }
}
