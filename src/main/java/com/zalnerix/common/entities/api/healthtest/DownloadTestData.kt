package com.zalnerix.common.entities.api.healthtest

/** The member's tracing (follow-up) history of a health test, one entry per time it was taken. */
class DownloadTestData : ArrayList<TracingItem>()

data class TracingItem(val date: String = "", val result: String = "")

/** One strength result of an exercise type; the weight is in kilograms. */
data class StrengthResult(val type: String = "", val date: String = "", val weight: Float = 0f, val repetitions: Int = 0)
