/*
 * Holds one advertisement: image, link, start and end dates, an optional button image, link and
 * text, optional body text, a closable flag and an internalSection number.
 */
package com.zalnerix.common.entities.api

import java.util.Date

data class AdsData(val id: Int,
                   val idCenter: Long,
                   val image:String,
                   val url: String,
                   val startData: Date,
                   val endDate: Date,
                   val imageBtnAndroid: String? = null,
                   val urlBtnAndroid: String? = null,
                   val textBtn: String? = null,
                   val text: String?,
                   val isClosable: Boolean,
                   val internalSection:Int)
