package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helper used to format dates
 */
object DateFormatter {

    /**
     * Format a given [timeMillis] value using a specific [format] and stated [timeZone]
     */
    fun formatMillis(timeMillis: Long, format: String = "yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone: TimeZone = TimeZone.getTimeZone("UTC")): String {
        // The Calendar only turns the millis into a Date; formatTo applies the zone, with ASCII
        // digits whatever the device language, as the server reads them.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        return calendar.time.formatTo(format, timeZone, Locale.US)
    }

    /**
     * Transform the receiver string containing a date into a date object
     */
    fun String.toDate(dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone: TimeZone = TimeZone.getTimeZone("UTC")): Date {
        // The default format treats 'Z' as a literal character rather than an offset, so the
        // timeZone argument decides how the text is read. Parse throws ParseException on
        // unparseable input.
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    /**
     * Reformat a date taking into account the time zone of the receiving client
     */
    fun String.changeFormatDateWithZone(format: String, timeZone: TimeZone): String =
        toDate().formatTo(format, timeZone)

    /**
     * Given a date in format [format], transform it to a [newFormat]
     */
    @SuppressLint("SimpleDateFormat")
    fun convertFormat(date: String, format: String, newFormat: String): String {
        // Both formatters use the device's default zone and locale, so the zone is not shifted
        // between input and output.
        val parser = SimpleDateFormat(format)
        val parsedDate = parser.parse(date)
        val formatter = SimpleDateFormat(newFormat)
        return formatter.format(parsedDate)
    }

    /**
     * Parse an input string [date] with a given [format]
     */
    @Throws(ParseException::class)
    fun parseDate(date: String, format: String): Date? {
        // Throws ParseException when the text doesn't fit the format.
        return SimpleDateFormat(format, Locale.getDefault()).parse(date)
    }

    /**
     * Show a date only using the day number and the three first letters of the month name
     */
    fun toShortDateLabel(date: String, context: Context): String {
        var format = date
        val parsedDate = parseDate(date, "yyyy-MM-dd")
        if (parsedDate != null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = parsedDate
            // Calendar.MONTH is zero-based, matching the monthNames index. Day 5 gives "05"
            // followed by the first three letters of the month name in upper case.
            format = String.format("%s %s", if (calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH) else calendar.get(Calendar.DAY_OF_MONTH).toString(), DateTimeUtils.monthNames(context)[calendar.get(Calendar.MONTH)].substring(0, 3).uppercase(Locale.getDefault()))
        }
        return format
    }

    /**
     * Format a given date [date] into a localized date specified by [stringFormat]
     */
    fun formatLocalizedDate(date: String, context: Context, @StringRes stringFormat: Int): String {
        var format = date
        val parsedDate = parseDate(date, "yyyy-MM-dd")
        if (parsedDate != null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = parsedDate
            // The string resource receives three arguments: the zero-padded day text, the
            // lower-case month name and the year as a number.
            format = String.format(context.getString(stringFormat), if (calendar.get(Calendar.DAY_OF_MONTH) < 10) "0" + calendar.get(Calendar.DAY_OF_MONTH) else calendar.get(Calendar.DAY_OF_MONTH).toString(), DateTimeUtils.monthNames(context)[calendar.get(Calendar.MONTH)].lowercase(Locale.getDefault()), calendar.get(Calendar.YEAR))
        }
        return format
    }

    /**
     * Format a date with a specific format and time zone
     */
    fun Date.formatTo(dateFormat: String, timeZone: TimeZone, locale: Locale = Locale.getDefault()): String {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // must not be shared.
        val formatter = SimpleDateFormat(dateFormat, locale)
        formatter.timeZone = timeZone
        return formatter.format(this)
    }

    /**
     * Parse the receiver string with the given format in the default time zone
     */
    fun String.toDateWithoutTimeZone(dateFormat: String): Date {
        // No zone is set, so the text is read in the device's default time zone.
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        return formatter.parse(this)
    }

    /**
     * Format the hour and minute of a UTC [date] in the zone [zoneId] (UTC when missing or unknown)
     */
    fun formatTimeOfDay(date: String, format: String, zoneId: String?): String {
        try {
            // The input has no zone suffix, so it is read as UTC.
            val inputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            inputFormatter.timeZone = TimeZone.getTimeZone("UTC")
            val parsedDate = inputFormatter.parse(date)
            if (parsedDate != null) {
                val calendar = Calendar.getInstance()
                // On API 26 and above, ZoneId.of throws for an unknown id, and the catch below
                // then returns an empty string.
                val timeZone = if (zoneId != null) {
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        TimeZone.getTimeZone(ZoneId.of(zoneId))
                    } else {
                        TimeZone.getTimeZone(zoneId)
                    }) ?: TimeZone.getTimeZone("UTC")
                } else {
                    TimeZone.getTimeZone("UTC")
                }
                calendar.timeZone = timeZone
                calendar.timeInMillis = parsedDate.time
                // Hour and minute reach the format as either a padded String or an Int, so it
                // should use %s. For 18:30 UTC in a zone two hours ahead, "%s:%s" gives "20:30"; 9
                // o'clock gives "09".
                return String.format(format,
                    if (calendar[Calendar.HOUR_OF_DAY] < 10) "0" + calendar[Calendar.HOUR_OF_DAY] else calendar[Calendar.HOUR_OF_DAY],
                    if (calendar[Calendar.MINUTE] < 10) "0" + calendar[Calendar.MINUTE] else calendar[Calendar.MINUTE])
            }
        } catch (e: Exception) {}
        // Reached on any parse or zone failure.
        return ""
    }
}
