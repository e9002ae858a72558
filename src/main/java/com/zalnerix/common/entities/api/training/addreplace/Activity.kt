/*
 * Holds one activity record as immutable values that Android can pass between components as a
 * Parcelable.
 */
package com.zalnerix.common.entities.api.training.addreplace

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so only description may
 * be null and it defaults to null.
 */
@Parcelize
data class Activity(
    val colorScheduler: String,
    val description: String? = null,
    val durationSeconds: Int,
    val id: Int,
    val idCenter: Int,
    val idGroupActivity: Int,
    val idScaleDificulty: Int,
    val isDeleted: Boolean,
    val isReservable: Boolean,
    val name: String,
    val photo: String,
    val publicToken: String
): Parcelable
