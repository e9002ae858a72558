package com.zalnerix.app.core.repository.permission

import app.core.result.Result
import com.google.gson.JsonObject
import data.repository.ApiClient
import data.repository.resultOf

/** The member's onboarding property: while it is checked, the induction assistant is active. Blocking. */
class CheckPropertyPermissionRepository(private val apiClient: ApiClient) {

    fun setCheckPermissionsForPropertyOnBoarding(isCheckPermissionsForPropertyOnBoarding: Boolean): Result<JsonObject> =
        resultOf(JsonObject()) {
            val body = mapOf("isCheckPermissionsForPropertyOnBoarding" to isCheckPermissionsForPropertyOnBoarding)
            apiClient.send("PUT", "member/permissions/onboarding", body, JsonObject::class.java)
        }
}
