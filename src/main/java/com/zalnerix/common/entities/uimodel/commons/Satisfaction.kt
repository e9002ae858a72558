package com.zalnerix.common.entities.uimodel.commons

/** How hard the member found a finished workout; id is what the server receives. */
enum class Satisfaction(val id: Int) {
    VERY_EASY(1),
    FINE(2),
    VERY_DIFFICULT(3)
}
