/*
 * Rebuilds the session-details arguments from a Bundle, the reverse of what
 * NavToCalendarSessionDetails writes. fromBundle reads the three keys in turn and throws
 * IllegalArgumentException as soon as one is absent. All three keys must therefore be present,
 * even though both image URLs may hold null.
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.Session
import java.io.Serializable

data class CalendarExerciseListDetailsFragmentArgs(
    val session: Session,
    val urlImage: String?,
    val urlImageBackground: String?
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarExerciseListDetailsFragmentArgs {
            // Sets the class loader before any get so that Parcelable or Serializable values are
            // unpacked with classes visible to this code.
            bundle.classLoader = CalendarExerciseListDetailsFragmentArgs::class.java.classLoader
            val __session : Session?
            if (bundle.containsKey("session")) {
                if (Parcelable::class.java.isAssignableFrom(Session::class.java) ||
                    Serializable::class.java.isAssignableFrom(Session::class.java)) {
                    // bundle.get returns the stored object as it is. A value of another type under
                    // "session" makes this cast throw ClassCastException.
                    __session = bundle.get("session") as Session?
                } else {
                    throw UnsupportedOperationException(Session::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"session\" is missing and does not have an android:defaultValue")
            }
            // The key can be present with a null value, so its presence alone does not satisfy the
            // non-null session field.
            if (__session == null) {
                throw IllegalArgumentException("Argument \"session\" is marked as non-null but was passed a null value.")
            }
            val __urlImage : String?
            if (bundle.containsKey("urlImage")) {
                // A present key that holds null yields a null URL, which the field accepts. Only
                // an absent key is rejected.
                __urlImage = bundle.getString("urlImage")
            } else {
                throw IllegalArgumentException("Required argument \"urlImage\" is missing and does not have an android:defaultValue")
            }
            val __urlImageBackground : String?
            if (bundle.containsKey("urlImageBackground")) {
                __urlImageBackground = bundle.getString("urlImageBackground")
            } else {
                throw IllegalArgumentException("Required argument \"urlImageBackground\" is missing and does not have an android:defaultValue")
            }

            return CalendarExerciseListDetailsFragmentArgs(
                __session,
                __urlImage,
                __urlImageBackground,
            )
        }
    }
}
