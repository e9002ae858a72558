/*
 * Turns a Bundle into the details screen arguments, where only logType is required. fromBundle
 * reads each key on its own. Session, exercise and both image URLs fall back to null when absent,
 * and a key that is present but holds null also gives null. Nothing here checks which of session
 * or exercise is set, so users of the result must handle either or both being null.
 */
package calendar.logs.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.Session
import java.io.Serializable

data class CalendarDetailsActivityArgs(
    val logType: Int,
    val session: Session?,
    val exercise: Exercise?,
    val urlImage: String?,
    val urlImageBackground: String?
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarDetailsActivityArgs {
            bundle.classLoader = CalendarDetailsActivityArgs::class.java.classLoader
            // Unlike the other locals this one is non-null, since getInt after containsKey always
            // yields an Int.
            val __logType: Int
            if (bundle.containsKey("logType")) {
                __logType = bundle.getInt("logType")
            } else {
                throw IllegalArgumentException("Required argument \"logType\" is missing and does not have an android:defaultValue")
            }
            val __session : Session?
            if (bundle.containsKey("session")) {
                // The type check runs only when the key is present, so a Bundle without "session"
                // never reaches the UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Session::class.java) ||
                    Serializable::class.java.isAssignableFrom(Session::class.java)) {
                    __session = bundle.get("session") as Session?
                } else {
                    throw UnsupportedOperationException(Session::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing session is allowed here. In CalendarExerciseListDetailsFragmentArgs
                // the same key is required and must be non-null.
                __session = null
            }
            val __exercise : Exercise?
            if (bundle.containsKey("exercise")) {
                if (Parcelable::class.java.isAssignableFrom(Exercise::class.java) ||
                    Serializable::class.java.isAssignableFrom(Exercise::class.java)) {
                    // A value of another type under "exercise" makes this cast throw
                    // ClassCastException.
                    __exercise = bundle.get("exercise") as Exercise?
                } else {
                    throw UnsupportedOperationException(Exercise::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __exercise = null
            }
            // getString also returns null for an absent key, so a present-but-null URL and a
            // missing one give the same result.
            val __urlImage : String? = if (bundle.containsKey("urlImage")) {
                bundle.getString("urlImage")
            } else {
                null
            }
            val __urlImageBackground : String? = if (bundle.containsKey("urlImageBackground")) {
                bundle.getString("urlImageBackground")
            } else {
                null
            }

            // For example, a Bundle holding only logType=2 yields CalendarDetailsActivityArgs(2,
            // null, null, null, null).
            return CalendarDetailsActivityArgs(
                __logType,
                __session,
                __exercise,
                __urlImage,
                __urlImageBackground,
            )
        }
    }
}
