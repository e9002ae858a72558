package app.ui.core.util

import android.content.Context
import android.content.res.Configuration
import android.view.ContextThemeWrapper

object ContextHelper {
    /**
     * A context whose configuration has a font scale of 1, whatever the system setting. It wraps
     * [context] rather than replacing it, so an activity's context keeps its display.
     */
    fun wrap(context: Context): Context {
        val configuration = Configuration()
        configuration.fontScale = 1.0f
        return ContextThemeWrapper(context, 0).apply { applyOverrideConfiguration(configuration) }
    }
}
