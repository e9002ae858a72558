/*
 * Whether onboarding is active, false by default.
 */
package com.zalnerix.common.entities.api.member

data class AssistantConfig(val isActiveOnBoarding: Boolean = false)
