package com.zalnerix.common.entities.api

/** A group of the catalogue's virtual classes. */
data class Category(
    val id: Int = 0,
    val name: String = "",
    val videos: ArrayList<Video> = ArrayList()
)
