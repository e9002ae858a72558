/*
 * Holds one objective's ids, labels and editability, plus two optional picture URLs that
 * getUrlPhoto reduces to a single photo URL.
 */
package com.zalnerix.common.entities.api.obsalin

data class Objective(
    val backgroundPictureUrl: String? = null,
    val description: String,
    val descriptionTag: String,
    val idCenter: Int,
    val idFamily: Int,
    val idLanguage: Int,
    val idObjective: Int,
    val idPrimaryObjective: Int,
    val idScaleBorg: Int,
    val isEditable: Boolean,
    val objective: String,
    val pictureName: String,
    val pictureUrl: String? = null,
    val scaleBorg: String,
    val tag: String
) {
    /**
     * The background URL takes priority: (null, "a") gives "a", ("b", "a") gives "b", and the
     * result is null only when both are null.
     */
    fun getUrlPhoto() = backgroundPictureUrl ?: pictureUrl
}
