package app.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** This value rounded half up to [decimals] places. */
fun Float.round(decimals: Int): Float = BigDecimal(toString()).setScale(decimals, RoundingMode.HALF_UP).toFloat()

/** The value without needless decimals: 70.0 -> "70", 70.5 -> "70.5". */
fun Float.toRequiredDigit(): String = BigDecimal(toString()).stripTrailingZeros().toPlainString()
