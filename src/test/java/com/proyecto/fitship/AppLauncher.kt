/*
 * Boots the app against the stub server inside Robolectric, opens the activity named by a system
 * property, and lets its background loading settle. It then prints every visible text and renders
 * the decor view to a PNG. The qualifiers fix the screen at 411×891 dp at xxhdpi (density 3), so
 * the screenshot comes out 1233×2673 px.
 */
package com.proyecto.fitship

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app for a person: the stub server, then the activity named by -Dlaunch.activity
 * (HomeActivity by default). Prints the texts on screen and writes a screenshot under
 * target/screenshots. Run: mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=<class>]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {

    @Test
    fun launch() {
        AppTestSupport.startServer()
        val name = System.getProperty("launch.activity")?.takeIf { it.isNotBlank() } ?: "com.zalnerix.home.HomeActivity"
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, Intent(AppTestSupport.app, type)).setup().get()
        // Ten rounds of idling, with 50 ms sleeps between them, give background work about half a
        // second to post its results before anything is read.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("== ${type.simpleName} shows:")
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        // createBitmap rejects a zero width or height, so this depends on setup() having already
        // laid out the decor view.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/${type.simpleName}.png")
        // mkdirs creates the screenshot folder on the first run and does nothing on later runs.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // A hidden or gone view stops the walk for its whole subtree, so only texts a person could
        // see get printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
