/*
 * Packs the arguments for the navigation action that opens the activity detail screen. A caller
 * builds an instance from an action code, the shared AddOrReplaceBasicData and the chosen
 * Activity, then hands it to a NavController, which reads actionId to pick the action and
 * arguments for the payload. The keys "action", "basicData" and "newActivity" are the ones
 * AddOrReplaceActivityDetailFragmentArgs.fromBundle reads back, so renaming a key on one side
 * breaks the other.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import android.os.Parcelable
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionToAddOrReplaceActivityDetail(
    val action: Int,
    val basicData: AddOrReplaceBasicData,
    val newActivity: Activity
) : NavDirections {
    override val actionId: Int = R.id.action_to_add_or_replace_activity_detail
    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            // A new Bundle is built on every read of arguments, so editing a returned Bundle does
            // not change this object.
            val result = Bundle()
            result.putInt("action", this.action)
            // Parcelable is tested before Serializable, so a type that implements both is stored
            // as Parcelable; a type that implements neither makes this getter throw instead of
            // returning.
            if (Parcelable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putParcelable("basicData", this.basicData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AddOrReplaceBasicData::class.java)) {
                result.putSerializable("basicData", this.basicData as Serializable)
            } else {
                throw UnsupportedOperationException(AddOrReplaceBasicData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Activity::class.java)) {
                result.putParcelable("newActivity", this.newActivity as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Activity::class.java)) {
                result.putSerializable("newActivity", this.newActivity as Serializable)
            } else {
                throw UnsupportedOperationException(Activity::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
