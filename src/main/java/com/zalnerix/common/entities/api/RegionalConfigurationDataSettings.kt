package com.zalnerix.common.entities.api

/** The member's units and date pattern; imperial when centimetersText is not "cm". */
data class RegionalConfigurationDataSettings(
    val date: String = "dd/MM/yyyy",
    val centimetersText: String = "cm",
    val metersText: String = "m",
    val kilogramsText: String = "kg"
)
