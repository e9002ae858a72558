/*
 * Wraps a single observation text in one named field.
 */
package com.zalnerix.common.entities.api.training.calendar

data class ObservationsData(
    val observation: String
)
