/*
 * Maps the JSON field "Centros" to a list of CentersDataAutoLogin entries.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

data class AutoLoginData(
        @SerializedName("Centros")
        val listCenters: List<CentersDataAutoLogin>
)
