package com.zalnerix.common.entities.uimodel.health.weight

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.proyecto.fitship.R

/** A body-composition measurement: one detail per metric. */
data class WeightData(val details: List<WeightDataDetails> = emptyList())

/** One metric's value (weights in kilograms) and, when it has one, its explanation. */
data class WeightDataDetails(val type: WeightDetailType, val value: Float?, @StringRes val description: Int? = null)

/** The metrics in the order the details adapter formats them. */
enum class WeightDetailType(@StringRes val resourceText: Int, @DrawableRes val resourceIcon: Int) {
    WEIGHT(R.string.txt_weight, R.drawable.ic_health_metric),
    BODY_FAT(R.string.txt_body_fat, R.drawable.ic_health_metric),
    MUSCLE_MASS(R.string.txt_muscle_mass, R.drawable.ic_health_metric),
    BMI(R.string.txt_bmi, R.drawable.ic_health_metric),
    METABOLIC_AGE(R.string.txt_metabolic_age, R.drawable.ic_health_metric),
    BASAL_METABOLISM(R.string.txt_basal_metabolism, R.drawable.ic_health_metric),
    VISCERAL_FAT(R.string.txt_visceral_fat, R.drawable.ic_health_metric),
    WATER(R.string.txt_water, R.drawable.ic_health_metric)
}
