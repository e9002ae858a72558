/*
 * Pairs each workout state with a numeric value and a drawable resource id for its icon.
 */
package com.zalnerix.common.entities.uimodel.training

import com.proyecto.fitship.R

enum class WorkoutState(var value: Int, var icon: Int) {
    COMPLETED(0, R.drawable.ic_check_circle_green),
    CANCELED(1, R.drawable.ic_canceled_red),
    PENDING(2, R.drawable.ic_round),
}
