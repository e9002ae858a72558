package com.zalnerix.common.entities.api

/**
 * The member's units, date pattern and first week day (1 = Monday ... 7 = Sunday); imperial when
 * centimetersText is not "cm".
 */
data class RegionalConfigurationDataSettings(
    val date: String = "dd/MM/yyyy",
    val centimetersText: String = "cm",
    val metersText: String = "m",
    val kilogramsText: String = "kg",
    val firstWeekDay: Int = 1
)
