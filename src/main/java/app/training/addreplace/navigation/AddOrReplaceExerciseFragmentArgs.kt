/*
 * Recovers the action code and AddOrReplaceBasicData that the exercise add-or-replace screen was
 * opened with. fromBundle validates the two keys one after the other, "action" first, and throws
 * IllegalArgumentException at the first one that is missing or, for "basicData", null. The
 * resulting data class holds both values as non-null fields.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddOrReplaceExerciseFragmentArgs(
    val action: Int,
    val basicData: AddOrReplaceBasicData
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("unchecked")
        fun fromBundle(bundle: Bundle): AddOrReplaceExerciseFragmentArgs {
            // The loader must be in place before "basicData" is read, since reading it unpacks an
            // object of an app class.
            bundle.setClassLoader(AddOrReplaceExerciseFragmentArgs::class.java.classLoader)
            val __action : Int
            if (bundle.containsKey("action")) {
                __action = bundle.getInt("action")
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __basicData : AddOrReplaceBasicData?
            if (bundle.containsKey("basicData")) {
                // Parcelable and Serializable are accepted alike here, because bundle.get returns
                // the stored object whichever way it was put in.
                if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                    __basicData = bundle.get("basicData") as AddOrReplaceBasicData?
                } else {
                    throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Catches the case where "basicData" exists but maps to null, which containsKey
                // alone lets through.
                if (__basicData == null) {
                    throw IllegalArgumentException("Argument \"basicData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"basicData\" is missing and does not have an android:defaultValue")
            }
            return AddOrReplaceExerciseFragmentArgs(__action, __basicData)
        }
    }
}
