/*
 * Navigation direction carrying a BraveVanConfigData along the induction-to-BraveVan action;
 * NavController takes the route from actionId and the payload from arguments.
 */
package app.questionnaires.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData
import java.io.Serializable

data class ActionInductionFragmentToBraveVan(
  val inductionConfigData: BraveVanConfigData
) : NavDirections {

  override val arguments: Bundle
    get() {
    val result = Bundle()
    // The bundle is rebuilt on each read, and the argument type is checked at run time: Parcelable
    // is preferred over Serializable, and a type implementing neither makes every read throw.
    if (Parcelable::class.java.isAssignableFrom(BraveVanConfigData::class.java)) {
      result.putParcelable("inductionConfigData", this.inductionConfigData as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(
            BraveVanConfigData::class.java
        )
    ) {
      result.putSerializable("inductionConfigData", this.inductionConfigData as Serializable)
    } else {
      throw UnsupportedOperationException((BraveVanConfigData::class.java).toString() + " must implement Parcelable or Serializable or must be an Enum.")
    }

    return result
  }

  /**
   * Resource id of the navigation action that is followed.
   */
  override val actionId: Int
    get() = R.id.action_inductionFragment_to_braveVan

  override fun toString(): String = "ActionInductionFragmentToBraveVan(inductionConfigData=" +
      inductionConfigData + ")"
}
