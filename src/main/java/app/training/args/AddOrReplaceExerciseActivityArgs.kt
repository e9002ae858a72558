/*
 * Turns an incoming Bundle into the action code and AddOrReplaceBasicData that the exercise
 * add-or-replace activity needs. fromBundle checks "action" and then "basicData". The first failed
 * check throws, so a Bundle missing both keys reports only "action". Values that pass are wrapped
 * in a data class, and two such objects compare equal when both fields are equal.
 */
package app.training.args

import android.os.Bundle
import android.os.Parcelable
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddOrReplaceExerciseActivityArgs(
    val action: Int,
    val basicData: AddOrReplaceBasicData
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("unchecked")
        fun fromBundle(bundle: Bundle): AddOrReplaceExerciseActivityArgs {
            // Applied before reading, so the unpacking done by bundle.get can find the app's
            // classes.
            bundle.setClassLoader(AddOrReplaceExerciseActivityArgs::class.java.classLoader)
            val __action : Int
            // A containsKey check comes first, because getInt gives 0 for an absent key and 0
            // would otherwise pass as a real action code.
            if (bundle.containsKey("action")) {
                __action = bundle.getInt("action")
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __basicData : AddOrReplaceBasicData?
            if (bundle.containsKey("basicData")) {
                if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                    // If the stored object is not an AddOrReplaceBasicData, this cast throws
                    // ClassCastException.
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
            return AddOrReplaceExerciseActivityArgs(__action, __basicData)
        }
    }
}
