/*
 * Wraps a single required integer value, which has no default.
 */
package com.zalnerix.common.entities.api.training.series

data class UpdateTypeExecution(
    val value: Int
)
