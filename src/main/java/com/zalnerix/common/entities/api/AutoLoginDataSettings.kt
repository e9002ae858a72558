/*
 * Gson maps same-named JSON fields to an endpoint, button text and image URL.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class AutoLoginDataSettings(
    @SerializedName("endPoint")
    val endPoint: String,
    @SerializedName("btnText")
    val btnText: String,
    @SerializedName("urlImage")
    val urlImage: String
)
