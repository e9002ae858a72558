package com.zalnerix.common.entities.api.wallet

/** Which part of the payments site to open, passed as the int extra URL_PREMIUM_TYPE. */
enum class UrlsPremiumType(val id: Int) {
    SERVICES(1),
    CREDITS(2),
    PAYMENT(3)
}
