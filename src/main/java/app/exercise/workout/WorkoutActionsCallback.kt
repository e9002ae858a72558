/*
 * Callback with two events: a dismissal and a toggle that carries a boolean.
 */
package app.exercise.workout

interface WorkoutActionsCallback {

    fun onDismiss()

    fun onToggle(toggle: Boolean)
}
