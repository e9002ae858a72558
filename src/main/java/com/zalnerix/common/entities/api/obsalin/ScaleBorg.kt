/*
 * Holds one scaleBorg entry's ids, editability, tag and picture; unlike in Objective, pictureUrl
 * here can never be null.
 */
package com.zalnerix.common.entities.api.obsalin

data class ScaleBorg(
    val idCenter: Int,
    val idLanguage: Int,
    val idPrimaryScaleBorg: Int,
    val idScaleBorg: Int,
    val idScaleDifficulty: Int,
    val isEditable: Boolean,
    val pictureName: String,
    val pictureUrl: String,
    val scaleBorg: String,
    val tag: String
)
