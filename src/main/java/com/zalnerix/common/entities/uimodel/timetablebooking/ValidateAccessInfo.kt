/*
 * Mutable holder for a numeric result code with an optional URL and error message.
 */
package com.zalnerix.common.entities.uimodel.timetablebooking

data class ValidateAccessInfo(
        var code: Int,
        var url: String? = null,
        var errorMessage: String? = null
)
