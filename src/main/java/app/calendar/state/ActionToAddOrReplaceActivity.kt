/*
 * Packs an action code and the add-or-replace data into a new Bundle for the navigation action
 * whose id this class reports. The navigation controller reads actionId and arguments from a
 * NavDirections when it navigates.
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import java.io.Serializable

data class ActionToAddOrReplaceActivity(
    val action: Int,
    val basicData: AddOrReplaceBasicData
): NavDirections {

    override val actionId: Int = R.id.action_to_add_or_replace_activity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("action", this.action)
            // The check is on the declared class, not on the value, so every call takes the same
            // branch. The receiver must read "basicData" with the matching type.
            if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putParcelable("basicData", this.basicData)
            } else if (Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putSerializable("basicData", this.basicData as Serializable)
            } else {
                // Reached only if the data type is neither Parcelable nor Serializable. In that
                // case every read of arguments throws instead of navigating.
                throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
