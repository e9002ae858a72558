package com.zalnerix.common.entities.uimodel.settings

/** The member's smart-scale profile: birthdate yyyy-MM-dd, height in cm, list positions of gender and activity. */
data class BasculeConfig(
    val birthdate: String = "1990-01-01",
    val height: Int = 170,
    val gender: Int = 0,
    val physicalActivity: Int = 0
)
