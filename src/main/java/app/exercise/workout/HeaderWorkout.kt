/*
 * Holds the header text and image URLs. goal defaults to null, but both URLs must be passed.
 */
package app.exercise.workout

data class HeaderWorkout(val title : String,
                         val subtitle : String,
                         val goal : String? = null,
                         val urlImageGoal :String?,
                         val urlImageGoalBackground : String?)
