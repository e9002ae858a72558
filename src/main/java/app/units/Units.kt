package app.units

import java.math.RoundingMode

/** A distance in meters in the imperial unit shown beside it (miles). */
fun toMiles(meters: Int): Double = meters / 1000.0 * 0.621371

/** The value rounded half up to [decimals] places, without trailing zeros. */
fun Double.toRoundedFormat(decimals: Int): String =
    toBigDecimal().setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
