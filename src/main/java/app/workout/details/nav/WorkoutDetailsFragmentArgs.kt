/*
 * Rebuilds the workout-details arguments from a Bundle written under the keys that
 * ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment uses. fromBundle reads the four object
 * arguments in declaration order and throws IllegalArgumentException at the first one that is
 * absent or null. The three flags are optional and fall back to fixed defaults. The resulting data
 * class only holds the values and does no further checks.
 */
package app.workout.details.nav

import android.os.Bundle
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.workout.Execution
import java.io.Serializable
import androidx.navigation.NavArgs

data class WorkoutDetailsFragmentArgs(
  val exercise: Exercise,
  val title: String,
  val executions: Array<Execution>,
  val series: Array<HistoricalSession>,
  val isEditable: Boolean,
  val hideValidate: Boolean,
  val hideEditComponents: Boolean
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WorkoutDetailsFragmentArgs {
      // Setting this class's loader lets the Bundle unmarshal the app's own Parcelable and
      // Serializable types when it is read.
      bundle.setClassLoader(WorkoutDetailsFragmentArgs::class.java.classLoader)
      val __exercise : Exercise?
      if (bundle.containsKey("exercise")) {
        if (Parcelable::class.java.isAssignableFrom(Exercise::class.java) ||
            Serializable::class.java.isAssignableFrom(Exercise::class.java)) {
          // get returns the object whichever way it was stored. The nullable cast lets a stored
          // null reach the check below, while an object of another type throws ClassCastException.
          __exercise = bundle.get("exercise") as Exercise?
        } else {
          throw UnsupportedOperationException(Exercise::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__exercise == null) {
          throw IllegalArgumentException("Argument \"exercise\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"exercise\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __executions : Array<Execution>?
      if (bundle.containsKey("executions")) {
        __executions =
            bundle.getParcelableArray("executions")?.map{ it as com.zalnerix.common.entities.api.training.workout.Execution }?.toTypedArray()
        if (__executions == null) {
          throw IllegalArgumentException("Argument \"executions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"executions\" is missing and does not have an android:defaultValue")
      }
      val __series : Array<HistoricalSession>?
      if (bundle.containsKey("series")) {
        __series =
            bundle.getParcelableArray("series")?.map{ it as com.zalnerix.common.entities.api.training.historical.HistoricalSession }?.toTypedArray()
        if (__series == null) {
          throw IllegalArgumentException("Argument \"series\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"series\" is missing and does not have an android:defaultValue")
      }
      // With none of the three flag keys present, the result is isEditable = true, hideValidate =
      // false and hideEditComponents = false.
      val __isEditable : Boolean
      if (bundle.containsKey("isEditable")) {
        __isEditable = bundle.getBoolean("isEditable")
      } else {
        __isEditable = true
      }
      val __hideValidate : Boolean
      if (bundle.containsKey("hideValidate")) {
        __hideValidate = bundle.getBoolean("hideValidate")
      } else {
        __hideValidate = false
      }
      val __hideEditComponents : Boolean
      if (bundle.containsKey("hideEditComponents")) {
        __hideEditComponents = bundle.getBoolean("hideEditComponents")
      } else {
        __hideEditComponents = false
      }
      return WorkoutDetailsFragmentArgs(__exercise, __title, __executions, __series, __isEditable,
          __hideValidate, __hideEditComponents)
    }
  }
}
