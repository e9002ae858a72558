/*
 * Opens a popup of exercise actions anchored on the clicked view and themed with a menu-item
 * style. Item clicks go to the alert package's menu listener, which gets the same actions,
 * exercise and canDelete flag. Before the popup shows, its icons are made visible and padded. The
 * delete and replace items are then styled from canDelete and the row position.
 */
package app.exercise.workout

import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import app.calendar.contract.ExerciseActions
import app.ui.alert.ExerciseMenuListener as ExerciseMenuItemClickListener
import app.ui.alert.InsetPaddingDrawable
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise

/**
 * position affects the delete item only when canDelete is true. When canDelete is false, delete
 * and replace are only recoloured.
 */
class ExerciseMenuListener(private val actions: ExerciseActions,
                           private val exercise: Exercise,
                           private val position: Int,
                           private val canDelete: Boolean) :
    View.OnClickListener {

    override fun onClick(v: View) {

        //MENU POPUP*********************************************************************************
        val wrapper = ContextThemeWrapper(v.context, R.style.Body2_MenuItem)
        val popup = PopupMenu(wrapper, v)

        popup.menuInflater.inflate(R.menu.menu_exercise_actions, popup.menu)
        popup.setOnMenuItemClickListener(ExerciseMenuItemClickListener(actions, exercise, canDelete))
        // Optional icons and visibleItems exist only on the MenuBuilder implementation, so any
        // other menu type shows without icon padding.
        if (popup.menu is MenuBuilder) {
            val menu = popup.menu as MenuBuilder
            // show the item icons, padded horizontally
            menu.setOptionalIconsVisible(true)
            for (menuItem in menu.visibleItems) {
                val resources = v.context.resources
                val paddingLeft = 4f
                // Converts 4 dp to pixels for the screen density and truncates the result. At
                // density 2.0 this gives 8 px on each side.
                val paddingLeftInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    paddingLeft, resources.displayMetrics).toInt()
                if (menuItem.icon != null) {
                    // Above API 21 the platform InsetDrawable adds the padding on the left and
                    // right. On API 21 and below, the app's InsetPaddingDrawable is used instead
                    // and also receives the menu item.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        menuItem.icon = InsetDrawable(menuItem.icon, paddingLeftInPx, 0, paddingLeftInPx, 0)
                    } else {
                        menuItem.icon = InsetPaddingDrawable(paddingLeftInPx, menuItem, menuItem.icon, paddingLeftInPx, 0, paddingLeftInPx, 0)
                    }
                }
            }
        }
        if (canDelete) {
            val deleteMenuItem = popup.menu.findItem(R.id.btn_delete_exercise)
            // Delete is disabled and grey for positions 0 and 1, and enabled with the normal icon
            // tint from position 2 up. The !! requires the inflated delete item to have an icon.
            if (position <= 1) {
                deleteMenuItem.isEnabled = false
                deleteMenuItem.icon!!.setTint(ContextCompat.getColor(v.context, R.color.gray))
            } else {
                deleteMenuItem.isEnabled = true
                deleteMenuItem.icon!!.setTint(ContextCompat.getColor(v.context, R.color.gray_tint_icon))
            }
        }else {
            // Without delete rights, the titles and icons of both delete and replace are coloured
            // grey. This branch changes only colours and leaves isEnabled as inflated. Both items
            // need icons for the !! calls.
            val deleteMenuItem = popup.menu.findItem(R.id.btn_delete_exercise)
            val replaceMenuItem = popup.menu.findItem(R.id.btn_replace_exercise)

            val deleteTitle = SpannableString(deleteMenuItem.title)
            deleteTitle.setSpan(ForegroundColorSpan( ContextCompat.getColor(v.context, R.color.gray)),
                0, deleteMenuItem.title.length, 0)
            deleteMenuItem.title = deleteTitle
            deleteMenuItem.icon!!.setTint(ContextCompat.getColor(v.context, R.color.gray))

            val replaceTitle = SpannableString(replaceMenuItem.title)
            replaceTitle.setSpan(ForegroundColorSpan( ContextCompat.getColor(v.context, R.color.gray)),
                0, replaceMenuItem.title.length, 0)
            replaceMenuItem.title = replaceTitle
            replaceMenuItem.icon!!.setTint(ContextCompat.getColor(v.context, R.color.gray))
        }
        //END MENU POPUP*****************************************************************************

        popup.show()
    }

}
