/*
 * Base activity that keeps text at a fixed scale. The base context goes through ContextHelper.wrap
 * when it is attached. After creation, the resource configuration and display metrics are
 * rewritten so the system font scale has no effect.
 */
package app.ui.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.core.util.ContextHelper

open class FontScaleActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        var wrapped = newBase
        // If wrapping throws, the unwrapped context is attached instead.
        try {
            if (wrapped != null)
                wrapped = ContextHelper.wrap(wrapped)
        } catch (ignore: Exception) {}

        super.attachBaseContext(wrapped)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ignore the font scale chosen in the system settings
        val configuration = resources.configuration
        if (configuration != null) {
            configuration.fontScale = 1.0f
            val metrics = resources.displayMetrics
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                display?.getRealMetrics(metrics)
            } else {
                windowManager.getDefaultDisplay().getMetrics(metrics)
            }
            // With fontScale forced to 1.0, scaledDensity equals density (for example 2.75 stays
            // 2.75), so sp sizes render like dp.
            metrics.scaledDensity = configuration.fontScale * metrics.density
            baseContext.applicationContext.createConfigurationContext(configuration)
            baseContext.resources.displayMetrics.setTo(metrics)
        }
    }

}
