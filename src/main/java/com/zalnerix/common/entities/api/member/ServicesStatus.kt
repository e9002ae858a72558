/*
 * Wraps a single premium-service flag that defaults to false.
 */
package com.zalnerix.common.entities.api.member

data class ServicesStatus(
    val isActiveServicePremiun: Boolean = false
)
