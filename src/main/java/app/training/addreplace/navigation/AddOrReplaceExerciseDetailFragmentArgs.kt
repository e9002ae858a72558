/*
 * Reads the exercise detail screen's arguments back out of its Bundle. These are the int "action",
 * the AddOrReplaceBasicData under "basicData" and the ExercisesObjectiveFilterItem under
 * "newExercise", the keys that ActionToAddOrReplaceExerciseDetail writes. Each value is looked up
 * in turn, and the first one that is absent or null aborts with an IllegalArgumentException naming
 * its key. The data class is built only when all three pass, so none of its fields is ever null.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddOrReplaceExerciseDetailFragmentArgs(
    val action: Int,
    val basicData: AddOrReplaceBasicData,
    val newExercise: ExercisesObjectiveFilterItem
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("unchecked")
        fun fromBundle(bundle: Bundle): AddOrReplaceExerciseDetailFragmentArgs {
            // Setting the class loader first matters: the later get calls unpack stored objects,
            // and without the app's loader their classes may not be found.
            bundle.setClassLoader(AddOrReplaceExerciseDetailFragmentArgs::class.java.classLoader)
            val __action : Int
            if (bundle.containsKey("action")) {
                // For example, a Bundle holding "action" = 1 yields __action 1, while one missing
                // the key throws on the line below rather than defaulting to 0.
                __action = bundle.getInt("action")
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __basicData : AddOrReplaceBasicData?
            if (bundle.containsKey("basicData")) {
                // The test uses declared classes, so it always takes the same branch; the else
                // branch is reached only if the type implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                    __basicData = bundle.get("basicData") as AddOrReplaceBasicData?
                } else {
                    throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__basicData == null) {
                    throw IllegalArgumentException("Argument \"basicData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"basicData\" is missing and does not have an android:defaultValue")
            }
            val __newExercise : ExercisesObjectiveFilterItem?
            if (bundle.containsKey("newExercise")) {
                if (Parcelable::class.java.isAssignableFrom(ExercisesObjectiveFilterItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(ExercisesObjectiveFilterItem::class.java)) {
                    // The cast is to a nullable type, so a stored null reaches the null check
                    // below instead of failing here.
                    __newExercise = bundle.get("newExercise") as ExercisesObjectiveFilterItem?
                } else {
                    throw UnsupportedOperationException(ExercisesObjectiveFilterItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__newExercise == null) {
                    throw IllegalArgumentException("Argument \"newExercise\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newExercise\" is missing and does not have an android:defaultValue")
            }
            // Values are passed in constructor order (action, basicData, newExercise); only
            // non-null values reach this point.
            return AddOrReplaceExerciseDetailFragmentArgs(__action, __basicData, __newExercise)
        }
    }
}
