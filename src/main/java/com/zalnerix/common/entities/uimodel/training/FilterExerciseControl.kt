/*
 * Mutable filter state holder; every property has a default, so it can be built without arguments.
 */
package com.zalnerix.common.entities.uimodel.training

data class FilterExerciseControl(
    var filterType: Int = 5,
    var subFilterId: Int = -1,
    var filterText: String? = null,
    var txtSubFilter: String? = null,
    var isEmpty: Boolean = false
)
