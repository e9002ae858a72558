/*
 * Packs a session and its two image URLs into a Bundle under the same three keys that
 * CalendarExerciseListDetailsFragmentArgs.fromBundle reads back.
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Session
import java.io.Serializable

data class NavToCalendarSessionDetails(
    val session: Session,
    val urlImage : String?,
    val urlImageBackground: String?
): NavDirections {

    override val actionId: Int = R.id.nav_to_calendar_session_details

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable wins over Serializable when Session is both. If it is neither, reading
            // arguments throws before any URL is written.
            if (Parcelable::class.java.isAssignableFrom(Session::class.java)) {
                result.putParcelable("session", this.session)
            } else if (Serializable::class.java.isAssignableFrom(Session::class.java)) {
                result.putSerializable("session", this.session as Serializable)
            } else {
                throw UnsupportedOperationException(Session::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Both URLs are always written, even when null, because the reading side throws if
            // either key is missing. A null URL stays null after the round trip.
            result.putString("urlImage", this.urlImage)
            result.putString("urlImageBackground", this.urlImageBackground)
            return result
        }
}
