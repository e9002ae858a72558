/*
 * Builds the arguments for the navigation action to the sport detail screen, pairing the action
 * code and AddOrReplaceBasicData with the chosen Sport. A NavController reads actionId to find the
 * action and arguments for the Bundle, which holds three entries under "action", "basicData" and
 * "newSport". Whatever screen reads this Bundle has to use the same key strings.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionToAddOrReplaceSportDetail(
    val action: Int,
    val basicData: AddOrReplaceBasicData,
    val newSport: Sport
) : NavDirections {
    /**
     * Fixed per class, so every instance targets the same navigation action whatever its field
     * values are.
     */
    override val actionId: Int = R.id.action_to_add_or_replace_sport_detail
    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            result.putInt("action", this.action)
            if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putParcelable("basicData", this.basicData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putSerializable("basicData", this.basicData as Serializable)
            } else {
                throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The two object arguments are checked one after the other; if basicData's type were
            // unsupported, the exception is thrown before newSport is examined.
            if (Parcelable::class.java.isAssignableFrom(Sport::class.java)) {
                result.putParcelable("newSport", this.newSport as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Sport::class.java)) {
                result.putSerializable("newSport", this.newSport as Serializable)
            } else {
                throw UnsupportedOperationException(Sport::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
