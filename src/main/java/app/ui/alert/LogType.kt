/*
 * Enumerates four log categories, each carrying a numeric code from 1 to 4.
 */
package app.ui.alert

enum class LogType(val code: Int) {
    SESSIONS(1),
    ACTIVITY_CENTER(2),
    SPORT(3),
    EXERCISE(4);
}
