/*
 * Describes the navigation to the exercise detail screen. It holds an action code, the shared
 * AddOrReplaceBasicData and the picked ExercisesObjectiveFilterItem, and turns them into a Bundle
 * each time a NavController asks for arguments. actionId selects the action in the navigation
 * graph. The Bundle keys match those that AddOrReplaceExerciseDetailFragmentArgs.fromBundle
 * requires, and it throws if any of them is absent.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionToAddOrReplaceExerciseDetail(
    val action: Int,
    val basicData: AddOrReplaceBasicData,
    val newExercise: ExercisesObjectiveFilterItem
) : NavDirections {
    override val actionId: Int = R.id.action_to_add_or_replace_exercise_detail
    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            // The action code goes in as a plain int; the reading side calls containsKey before
            // getInt, because getInt returns 0 for a missing key.
            result.putInt("action", this.action)
            if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putParcelable("basicData", this.basicData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putSerializable("basicData", this.basicData as Serializable)
            } else {
                throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The check runs on the declared class, not on the object, so every instance takes the
            // same branch; an enum type lands in the Serializable branch because Java enums are
            // Serializable.
            if (Parcelable::class.java.isAssignableFrom(ExercisesObjectiveFilterItem::class.java)) {
                result.putParcelable("newExercise", this.newExercise as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ExercisesObjectiveFilterItem::class.java)) {
                result.putSerializable("newExercise", this.newExercise as Serializable)
            } else {
                throw UnsupportedOperationException(ExercisesObjectiveFilterItem::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
