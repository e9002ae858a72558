package com.zalnerix.common.entities.uimodel.braveVan

/** The state of an induction task, as the server numbers it. */
enum class BraveVanActionType(val id: Int) { ACTION_PENDING(1), ACTION_BOOKED(2), ACTION_PERFORMED(3) }
