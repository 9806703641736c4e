/*
 * Robolectric tests of the home screen's controls against the stove that StoveTest provides: each
 * test starts MainActivity, drives HomeFragment's views or the child screen it shows, and checks
 * the stove's fields, MeltaRaApp's shared state and the drawn icons. Requests and replies run
 * asynchronously, so outcomes are awaited with waitFor instead of asserted right after an action,
 * and some tests destroy the activity to check that late replies and timers do no harm.
 */
package com.meltara.meltara

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.meltara.meltara.databinding.FragmentPowerBinding
import com.meltara.meltara.databinding.FragmentTemperatureBinding
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.custom.circularseekbar.CircularSeekBar
import com.meltara.meltara.ui.custom.progressbar.CircularProgressBar
import com.meltara.meltara.ui.home.HomeFragment
import com.meltara.meltara.ui.home.acs.ACSFragment
import com.meltara.meltara.ui.home.power.PowerFragment
import com.meltara.meltara.ui.home.temperature.TemperatureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import kotlin.math.cos
import kotlin.math.sin
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeControlsTest : StoveTest() {

    private lateinit var home: HomeFragment

    private fun startHome(): MainActivity = startMain().also {
        // single() fails the test unless exactly one HomeFragment is at the top level.
        home = it.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    /**
     * The resource id the drawable was loaded from, to compare against R.drawable ids.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun onOffAsksThenSwitchesTheStoveAndTheIconFollows() {
        val activity = startHome()
        home.binding.homeOnoff.performClick()
        assertEquals(getString(R.string.confirm_message), dialogMessage)
        // The stove switches on only after the confirmation is accepted.
        confirmDialog()
        waitFor { stove.onOff == 1 }

        // The activity is both context and listener, so the fresh status reaches the home screen's
        // icon.
        MeltaraProxy.fetchData(activity, activity)
        waitFor { MeltaRaApp.stoveStatus?.onOff == "1" }
        assertEquals(R.drawable.ic_power_button_green, icon(home.binding.homeOnoff))

        // states 8 and 11 blink; once the screen is gone no blink tick may run
        val thrown = mutableListOf<Throwable>()
        // Exceptions thrown on other threads are collected, so the test can assert that none came
        // from a tick.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        stove.state = 8
        MeltaraProxy.fetchData(activity, activity)
        waitFor { MeltaRaApp.stoveStatus?.state == "8" }
        // Destroyed while state 8 still blinks.
        controllers.single().pause().stop().destroy()
        // Leaves time for any tick still scheduled to run.
        Thread.sleep(1500)
        Thread.setDefaultUncaughtExceptionHandler(null)
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun modeChangeSwitchesTheStoveAndTheScreen() {
        startHome()
        home.binding.toggleMode.performClick()
        confirmDialog()
        waitFor { stove.mode == 1 && shown(home) is TemperatureFragment }
        assertEquals("1", MeltaRaApp.stoveStatus?.operationMode)

        // a reply that comes in once the screen is gone draws nothing
        controllers.single().pause().stop().destroy()
        // Called straight after destroy; the test fails only if this throws.
        home.onChangeModeSuccess(ErrorCodeResponse(0))
    }

    @Test
    fun powerBarSendsThePower() {
        startHome()
        waitFor { shown(home) is PowerFragment }
        val bar = FragmentPowerBinding.bind(shown(home)!!.requireView()).powerProgress
        bar.setValue(8)
        // Releasing the bar sends its value.
        release(bar)
        waitFor { stove.power == 8 }

        // one division lights for each step above the lowest power
        assertEquals(listOf(0, 7, 8), listOf(1, 8, 9).map { bar.setValue(it); litDivisions(bar) })
        // a press on plus that a parent takes over presses nothing: a later tap keeps the power
        bar.setValue(5)
        // Reads the private plus position by reflection to press just right of it.
        val plusX = CircularProgressBar::class.java.getDeclaredField("plusXPosition").apply { isAccessible = true }.getInt(bar)
        // Down then cancel, the pair a parent sends when it takes the gesture over; the release
        // after it must still send 5.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, plusX + 1f, bar.height / 2f, 0))
        }
        release(bar)
        waitFor { stove.power == 5 }
    }

    /**
     * Counts the lines the bar draws in the lit green, through a Canvas whose drawLine only
     * counts.
     */
    private fun litDivisions(bar: CircularProgressBar): Int {
        val on = bar.context.getColor(R.color.seekerGreen)
        var lit = 0
        bar.draw(object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                if (paint.color == on) lit++
            }
        })
        return lit
    }

    @Test
    fun powerIsReadOnlyForSchemesWithoutTemperatureScreen() {
        // Scheme 3 with mode 1, which otherwise shows TemperatureFragment as in
        // temperatureSeekBarSendsTheSetpoint.
        MeltaRaApp.currentDevice!!.tipoEsquema = 3
        stove.mode = 1
        startHome()
        waitFor { shown(home) is PowerFragment }
        assertFalse(FragmentPowerBinding.bind(shown(home)!!.requireView()).powerProgress.isUserInteractionEnabled)
    }

    @Test
    fun temperatureSeekBarSendsTheSetpoint() {
        stove.mode = 1
        startHome()
        waitFor { shown(home) is TemperatureFragment }
        val seekBar = FragmentTemperatureBinding.bind(shown(home)!!.requireView()).temperatureSeekbar
        seekBar.setValue(25.0)
        release(seekBar)
        // The stove gets the float's text, "25.0".
        waitFor { stove.setpoint == "25.0" }

        // a drag that ended high, then a low setpoint from the stove: the thumb stays low
        seekBar.setValue(21.5)
        // Drags start a quarter above the value, where the thumb stands, unlike the touch at 35.25
        // further down.
        drag(seekBar, 21.75f, 39.25f)
        waitFor { stove.setpoint == "39.0" }
        seekBar.setValue(13.0)
        drag(seekBar, 13.25f, 13.25f)
        assertEquals(13f, seekBar.value)
        waitFor { stove.setpoint == "13.0" }

        // past the top the thumb stops at the maximum; once set lower, it drags from there
        seekBar.setValue(38.5)
        // From 38.75 across the top to where 12.75 stands; the value stays at the maximum, 40,
        // rather than jumping to the low end.
        drag(seekBar, 38.75f, 12.75f)
        assertEquals(40f, seekBar.value)
        waitFor { stove.setpoint == "40.0" }
        seekBar.setValue(26.0)
        drag(seekBar, 26.25f, 30.25f)
        assertEquals(30f, seekBar.value)
        waitFor { stove.setpoint == "30.0" }

        // a drag a parent takes over sends where it stopped; a later touch off the thumb moves nothing
        seekBar.setValue(30.0)
        // Ends with cancel instead of up, as when a parent intercepts.
        drag(seekBar, 30.25f, 22.25f, MotionEvent.ACTION_CANCEL)
        drag(seekBar, 35.25f, 35.25f)
        assertEquals(22f, seekBar.value)
        waitFor { stove.setpoint == "22.0" }
    }

    /** Touches the bar where the first value stands, moves to where the second does and ends there. */
    private fun drag(bar: CircularSeekBar, from: Float, to: Float, end: Int = MotionEvent.ACTION_UP) {
        bar.draw(Canvas())
        // Half the smaller side, less the left padding; for example 400 by 300 with padding 20
        // gives 140.
        val radius = (minOf(bar.width, bar.height) - bar.paddingLeft) / 2f
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to from, MotionEvent.ACTION_MOVE to to, end to to).forEach { (action, value) ->
            val angle = Math.PI / 2 - (value - bar.getMin()) / (bar.getMax() - bar.getMin()) * 2 * Math.PI
            val x = bar.width / 2 + radius * cos(angle)
            // Minus, since screen y grows downward.
            val y = bar.height / 2 - radius * sin(angle)
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0))
        }
    }

    @Test
    fun hotWaterDeviceShowsAndSetsTheWaterSetpoint() {
        stove.isACS = true
        // Built with the controller kept, so it can be stopped and started again.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        home = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val device = MeltaRaApp.currentDevice!!
        // Waits until the device is known as ACS with scheme 5.
        waitFor { device.isACS == true && device.tipoEsquema == 5 }
        // the next start reads the water setpoints and sensors of the known ACS device
        controller.stop().start()
        waitFor { device.consignasACS.consignaA == "55" && device.sensoresACS.sensorA == "48" }
        waitFor { home.binding.toggleAcs.visibility == View.VISIBLE }
        // The radiator icon while the room screen shows; the tap switches to the shower icon and
        // the water screen.
        assertEquals(R.drawable.radiador, icon(home.binding.toggleAcs))

        home.binding.toggleAcs.performClick()
        waitFor { shown(home) is ACSFragment }
        assertEquals(R.drawable.ducha, icon(home.binding.toggleAcs))
        val screen = FragmentTemperatureBinding.bind(shown(home)!!.requireView())
        assertEquals(55f, screen.temperatureSeekbar.value)
        // Read from the device's ACS sensor, not the status temperature.
        assertEquals("Water: 48°C", screen.currentTemperature.text.toString())
        screen.temperatureSeekbar.setValue(60.0)
        release(screen.temperatureSeekbar)
        // The water setpoint arrives as the whole number 60.
        waitFor { stove.waterSetpoint == 60 }
    }

    @Test
    fun ecoSilenceIconFollowsTheStoveAndATapSwitchesIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        home = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val device = MeltaRaApp.currentDevice!!
        waitFor { device.isACS == false }
        // the next start reads the eco silence of the device known not to be ACS
        controller.stop().start()
        waitFor { device.ecoSilence == false }
        MeltaraProxy.fetchData(controller.get(), controller.get())
        waitFor { home.binding.toggleAcs.visibility == View.VISIBLE }
        assertEquals(R.drawable.vent_on, icon(home.binding.toggleAcs))

        home.binding.toggleAcs.performClick()
        // One tap switches eco silence on at the stove and on the stored device.
        waitFor { stove.ecoSilence && device.ecoSilence == true }
        assertEquals(R.drawable.vent_off, icon(home.binding.toggleAcs))
    }

    @Test
    fun alarmDialogShowsOnceUntilClearedAndBlocksOnOff() {
        stove.alarm = "A003"
        val activity = startHome()
        // The first reply with the alarm shows its dialog.
        waitFor { MeltaRaApp.lastAlarm == "A003" }
        assertEquals(getString(R.string.alarm_a003), dialogMessage)
        confirmDialog()
        val shown = ShadowDialog.getShownDialogs().size

        // With an alarm pending, on/off shows the alarm again instead of switching the stove.
        home.binding.homeOnoff.performClick()
        assertEquals(getString(R.string.alarm_a003), dialogMessage)
        confirmDialog()
        assertEquals(0, stove.onOff)
        // Only the alarm dialog was added.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)

        stove.alarm = null
        MeltaraProxy.fetchAlarms(activity)
        // A reply without an alarm clears the stored one, so the same code shows again when it
        // returns.
        waitFor { MeltaRaApp.lastAlarm == null }
        stove.alarm = "A003"
        MeltaraProxy.fetchAlarms(activity)
        waitFor { ShadowDialog.getShownDialogs().size == shown + 2 }
    }

    @Test
    fun thermostatInputIsStored() {
        stove.thermostat = 1
        startHome()
        // The thermostat input is stored on the current device.
        waitFor { MeltaRaApp.currentDevice!!.termostatoOnOff == 1 }
    }
}
