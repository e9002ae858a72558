/*
 * Rebuilds the activity detail screen's arguments from the Bundle it was opened with. fromBundle
 * reads the three keys that ActionToAddOrReplaceActivityDetail writes, checks that each is present
 * and non-null, and returns a data class whose equals and hashCode compare all three fields. A
 * missing or null entry stops construction with an IllegalArgumentException, so code holding an
 * instance can use every field without null checks.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavArgs
import java.io.Serializable

data class AddOrReplaceActivityDetailFragmentArgs(
    val action: Int,
    val basicData: AddOrReplaceBasicData,
    val newActivity: Activity
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("unchecked")
        fun fromBundle(bundle: Bundle): AddOrReplaceActivityDetailFragmentArgs {
            // The loader is set before any get call, so the app's Parcelable and Serializable
            // classes can be resolved when the Bundle is unpacked.
            bundle.setClassLoader(AddOrReplaceActivityDetailFragmentArgs::class.java.classLoader)
            val __action : Int
            // getInt alone would return 0 for a missing key, so a Bundle without "action" fails
            // here instead of yielding action 0.
            if (bundle.containsKey("action")) {
                __action = bundle.getInt("action")
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __basicData : AddOrReplaceBasicData?
            if (bundle.containsKey("basicData")) {
                if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                    // bundle.get returns whatever was stored under the key; a value of another
                    // type makes this cast throw ClassCastException rather than
                    // IllegalArgumentException.
                    __basicData = bundle.get("basicData") as AddOrReplaceBasicData?
                } else {
                    throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value passes containsKey, so this separate
                // check keeps null out of the non-null field.
                if (__basicData == null) {
                    throw IllegalArgumentException("Argument \"basicData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"basicData\" is missing and does not have an android:defaultValue")
            }
            val __newActivity : Activity?
            if (bundle.containsKey("newActivity")) {
                if (Parcelable::class.java.isAssignableFrom(Activity::class.java) ||
                        Serializable::class.java.isAssignableFrom(Activity::class.java)) {
                    __newActivity = bundle.get("newActivity") as Activity?
                } else {
                    throw UnsupportedOperationException(Activity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__newActivity == null) {
                    throw IllegalArgumentException("Argument \"newActivity\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newActivity\" is missing and does not have an android:defaultValue")
            }
            return AddOrReplaceActivityDetailFragmentArgs(__action, __basicData, __newActivity)
        }
    }
}
