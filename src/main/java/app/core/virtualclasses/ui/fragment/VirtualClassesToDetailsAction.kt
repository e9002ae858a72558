/*
 * Pairs the details destination id with a fresh bundle that holds the video under virtualClass,
 * the key that fromBundle in VirtualClassesDetailsFragmentArgs reads.
 */
package app.core.virtualclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.Video

/** From the catalogue to one class's details. */
data class VirtualClassesToDetailsAction(val virtualClass: Video) : NavDirections {
    override val actionId: Int
        get() = R.id.navigate_to_virtual_classes_details

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("virtualClass", virtualClass) }
}
