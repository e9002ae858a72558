package app.training.addreplace.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData

/** From the blank start of the add/replace graph to the list, with the keys AddOrReplaceExerciseFragmentArgs reads. */
data class ActionToAddReplaceExerciseFragment(
    val action: Int,
    val basicData: AddOrReplaceBasicData
) : NavDirections {
    override val actionId: Int = R.id.action_to_add_replace_exercise_fragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("action", action)
            putParcelable("basicData", basicData)
        }
}
