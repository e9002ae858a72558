/*
 * A member's identity, language and induction flags. Language defaults to "en" and the rest to
 * zero, empty or false.
 */
package com.zalnerix.common.entities.api.member

data class User(
    val idMember: Int = 0,
    val name: String = "",
    val lastName: String = "",
    val language: String = "en",
    val hasAcceptedTerms: Boolean = false,
    val hasPendingInductionForm: Boolean = false
)
