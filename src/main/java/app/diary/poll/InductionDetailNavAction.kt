/*
 * Describes a navigation to action_to_booking_detail_fragment, carrying one BraveVanConfigData as
 * its only argument. The arguments getter builds a new Bundle on every read. equals, hashCode and
 * toString depend only on inductionConfigData.
 */
package app.diary.poll

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData
import java.io.Serializable

class InductionDetailNavAction(
    val inductionConfigData: BraveVanConfigData
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_to_booking_detail_fragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Checks Parcelable before Serializable, on the declared class BraveVanConfigData
            // rather than on the runtime instance; if neither matches, reading arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(BraveVanConfigData::class.java)) {
                // The destination must read the argument under this exact key,
                // inductionConfigData.
                result.putParcelable("inductionConfigData", inductionConfigData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(
                    BraveVanConfigData::class.java
                )
            ) {
                result.putSerializable("inductionConfigData", inductionConfigData as Serializable)
            } else {
                throw UnsupportedOperationException(
                    BraveVanConfigData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass with equal config data is never equal.
        if (other == null || javaClass != other.javaClass) return false

        other as InductionDetailNavAction

        if (inductionConfigData != other.inductionConfigData) return false

        return true
    }

    override fun hashCode(): Int {
        return inductionConfigData.hashCode()
    }

    override fun toString(): String {
        return "ActionToBookingDetailFragment(inductionConfigData=$inductionConfigData)"
    }
}
