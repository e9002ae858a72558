/*
 * Wraps a single optional text value, which stays null unless one is given.
 */
package com.zalnerix.common.entities.api.training.series

data class UpdateObservationsSerie(
    val value: String? = null
)
