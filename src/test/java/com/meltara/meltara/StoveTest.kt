package com.meltara.meltara

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.stubs.AppRun
import com.meltara.stubs.StoveStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app under Robolectric with its current device on a fresh stove stand-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StoveTest {

    lateinit var stove: StoveStandIn

    @Before
    fun useStove() {
        stove = StoveStandIn()
        AppRun.useStove(stove)
    }

    val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun closeStove() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        stove.close()
        // replies still under way schedule the next poll: let them fail, then cancel it
        Thread.sleep(200)
        MeltaraProxy.cancelFetchDataTimer()
    }

    fun startMain(): MainActivity {
        val activity = start<MainActivity>()
        AppRun.waitFor { MeltaRaApp.stoveStatus != null }
        return activity
    }

    inline fun <reified T : Activity> start(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).also { controllers.add(it) }.setup().get()

    fun waitFor(condition: () -> Boolean) = AppRun.waitFor(condition = condition)

    val dialog: AlertDialog
        get() {
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }

    val dialogMessage: String
        get() = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    fun confirmDialog() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    /** Touches the screen at the view's middle, so whatever lies over it gets the touch. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        waitFor { true }
    }

    /** Lifts a finger from the view, as the end of a touch on it does. */
    fun release(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }
}
