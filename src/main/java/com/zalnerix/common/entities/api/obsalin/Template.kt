/*
 * Links one template to an objective, family and scaleBorg by id; only description may be absent.
 */
package com.zalnerix.common.entities.api.obsalin

data class Template(
    val description: String? = null,
    val id: Int,
    val idFamily: Int,
    val idObjective: Int,
    val idScaleBorg: Int,
    val objective: String
)
