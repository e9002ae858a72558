/*
 * Describes a navigation to the workout details destination, passing one WorkoutDetailsData in a
 * new Bundle under "workoutDetailsData" each time arguments is read.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import java.io.Serializable

data class NavigateToWorkoutDetails(
  val workoutDetailsData: WorkoutDetailsData
) : NavDirections {
  override val actionId: Int
    get() = R.id.navigate_to_workout_details

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable wins when the class implements both interfaces. If it implements neither,
      // reading arguments throws UnsupportedOperationException instead of returning a partial
      // Bundle.
      if (Parcelable::class.java.isAssignableFrom(WorkoutDetailsData::class.java)) {
        result.putParcelable("workoutDetailsData", this.workoutDetailsData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WorkoutDetailsData::class.java)) {
        result.putSerializable("workoutDetailsData", this.workoutDetailsData as Serializable)
      } else {
        throw UnsupportedOperationException(WorkoutDetailsData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
