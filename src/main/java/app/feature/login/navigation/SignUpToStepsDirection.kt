/*
 * Navigation direction that packs the register data and center token under the keys SignUpArgs
 * reads back.
 */
package app.feature.login.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R

data class SignUpToStepsDirection(val registerData: Parcelable?, val centerToken: String?) : NavDirections {
    override val actionId: Int
        get() = R.id.action_steps_blank_fragment_to_steps_gender

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("registerData", registerData)
            putString("centerToken", centerToken)
        }
}
