package app.util

import android.content.Context
import com.proyecto.fitship.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Helper used to manage the representation and time parsing
 */
object DateTimeUtils {

    /**
     * Format a duration given in seconds as hh:mm:ss
     */
    fun formatDuration(durationInSeconds: Int): String =
        String.format("%s:%s:%s",
            if (extractTimeUnit(durationInSeconds, Calendar.HOUR) < 10)
                "0" + extractTimeUnit(durationInSeconds, Calendar.HOUR)
            else
                extractTimeUnit(durationInSeconds, Calendar.HOUR).toString(),
            if (extractTimeUnit(durationInSeconds, Calendar.MINUTE) < 10)
                "0" + extractTimeUnit(durationInSeconds, Calendar.MINUTE)
            else
                extractTimeUnit(durationInSeconds, Calendar.MINUTE).toString(),
            if (extractTimeUnit(durationInSeconds, Calendar.SECOND) < 10)
                "0" + extractTimeUnit(durationInSeconds, Calendar.SECOND)
            else
                extractTimeUnit(durationInSeconds, Calendar.SECOND).toString())

    /**
     * Mappings for week days abbreviations
     */
    fun weekdayLetters(context: Context): Array<String> =
        arrayOf(
            context.getString(R.string.letter_monday),
            context.getString(R.string.letter_tuesday),
            context.getString(R.string.letter_wednesday),
            context.getString(R.string.letter_thursday),
            context.getString(R.string.letter_friday),
            context.getString(R.string.letter_saturday),
            context.getString(R.string.letter_sunday)
        )

    /**
     * Mappings for month names
     */
    fun monthNames(context: Context): Array<String> =
        arrayOf(
            context.getString(R.string.january_name),
            context.getString(R.string.february_name),
            context.getString(R.string.march_name),
            context.getString(R.string.april_name),
            context.getString(R.string.may_name),
            context.getString(R.string.june_name),
            context.getString(R.string.july_name),
            context.getString(R.string.august_name),
            context.getString(R.string.september_name),
            context.getString(R.string.october_name),
            context.getString(R.string.november_name),
            context.getString(R.string.december_name)
        )

    /**
     * Extract a time unit from a given [rawTime] represented in seconds. The unit for extraction
     * is represented by one of the [Calendar] fields HOUR, MINUTE or SECOND
     */
    fun extractTimeUnit(rawTime: Int, representation: Int): Int {
        // Hours are not wrapped at 24 and minutes and seconds come from what is left after whole
        // hours: 3725 gives 1 hour, 2 minutes and 5 seconds, so formatDuration shows "01:02:05".
        // 360000 shows "100:00:00".
        val modResult = rawTime % 3600
        // The Calendar constants are used only as tags; any other field gives 0.
        return when(representation) {
            Calendar.HOUR -> rawTime / 3600
            Calendar.MINUTE -> modResult / 60
            Calendar.SECOND -> modResult % 60
            else -> 0
        }
    }

    /**
     * Format the current date with the given format
     */
    fun formatNow(format: String): String {
        // Uses the device's default time zone and locale.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        val now = Calendar.getInstance()
        return formatter.format(now.time)
    }

    /**
     * Get the current raw date
     */
    fun now(): Date {
        val now = Calendar.getInstance()
        return now.time
    }

    /**
     * Whether [date] is the current date once both are reduced to [format]
     */
    @Throws(ParseException::class)
    fun isToday(date: String, format: String): Boolean {
        // Formatting now and parsing it back drops the fields absent from format; with
        // "yyyy-MM-dd" both sides fall to midnight, so equality means the same day.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        val dateTimeInMillis = formatter.parse(date).time
        val now = Calendar.getInstance()
        val nowInMillis = formatter.parse(formatter.format(now.time)).time
        return dateTimeInMillis == nowInMillis
    }

    /**
     * Whether [date] is not before the current date once both are reduced to [formatDate]
     */
    @Throws(ParseException::class)
    fun isNotPast(date: String, formatDate: String): Boolean {
        // Same reduction as isToday; a date equal to the reduced now counts as not past.
        val formatter = SimpleDateFormat(formatDate, Locale.getDefault())
        val dateTimeInMillis = formatter.parse(date).time
        val now = Calendar.getInstance()
        val nowInMillis = formatter.parse(formatter.format(now.time)).time
        return dateTimeInMillis >= nowInMillis
    }
}
