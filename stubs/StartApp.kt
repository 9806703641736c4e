package com.meltara.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltara.meltara.MainActivity
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.proxy.MeltaraProxy
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The launcher: starts the app as a phone's launcher would, under Robolectric, on the stove
 * stand-in. It launches MainActivity with the current device pointed at the stand-in, waits for
 * the first status reply, prints the texts the home screen shows and writes
 * target/screenshot.png. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
class StartApp {

    @Test
    fun start() {
        StoveStandIn().use { stove ->
            AppRun.useStove(stove)
            println("Stove stand-in at ${stove.address}")
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppRun.waitFor { MeltaRaApp.stoveStatus != null }
            AppRun.waitFor { true }
            val root = activity.window.decorView
            println("Home screen of ${activity.supportActionBar?.title}:")
            texts(root).forEach { println("  $it") }
            val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(screenshot))
            File("target/screenshot.png").outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screenshot.png")
            MeltaraProxy.cancelFetchDataTimer()
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
