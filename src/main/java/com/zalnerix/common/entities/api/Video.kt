package com.zalnerix.common.entities.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One virtual class. The server leaves [url] out of premium classes the member has not paid for. */
@Parcelize
data class Video(
    val id: Int = 0,
    val title: String = "",
    val description: String? = null,
    val url: String? = null,
    val isFree: Boolean = false,
    val image: Image = Image()
) : Parcelable {

    @Parcelize
    data class Image(val url: String? = null) : Parcelable
}
