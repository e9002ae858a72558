package com.zalnerix.common.entities.api.training.sessions

/** The member's routine and its sessions, in order. */
data class SessionResume(
    val memberWorkoutResume: MemberWorkoutResume = MemberWorkoutResume(),
    val memberWorkoutSessions: List<MemberWorkoutSession> = emptyList()
)

data class MemberWorkoutResume(
    val nameWorkout: String = "",
    val goal: String = "",
    val urlImageGoal: String? = null,
    val urlImageGoalBackground: String? = null,
    val countValidatedSessions: Int = 0,
    val countTotalSessions: Int = 0
)

/** sessionState 0 is a finished session. Times are "HH:mm:ss"; dateCompleted "yyyy-MM-dd'T'HH:mm:ss". */
data class MemberWorkoutSession(
    val numberSession: Int = 0,
    val numberSessionWeek: Int = 0,
    val numberSessionDay: Int = 0,
    val sessionState: Int = 0,
    val totalTimeSession: String = "",
    val totalTimeSessionMade: String = "",
    val dateCompleted: String? = null
)
