package com.zalnerix.common.entities.api.questionnaire

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One of the member's questionnaires and whether it is still to answer ("pending") or "completed". */
@Parcelize
data class StateQuestionnaireItem(
    val idQuestionnaire: Int = 0,
    val name: String = "",
    val state: String = ""
) : Parcelable
