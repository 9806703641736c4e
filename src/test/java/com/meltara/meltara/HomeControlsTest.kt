package com.meltara.meltara

import android.view.View
import android.widget.ImageView
import com.meltara.meltara.databinding.FragmentPowerBinding
import com.meltara.meltara.databinding.FragmentTemperatureBinding
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.home.HomeFragment
import com.meltara.meltara.ui.home.acs.ACSFragment
import com.meltara.meltara.ui.home.power.PowerFragment
import com.meltara.meltara.ui.home.temperature.TemperatureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeControlsTest : StoveTest() {

    private lateinit var home: HomeFragment

    private fun startHome(): MainActivity = startMain().also {
        home = it.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun onOffAsksThenSwitchesTheStoveAndTheIconFollows() {
        val activity = startHome()
        home.binding.homeOnoff.performClick()
        assertEquals(getString(R.string.confirm_message), dialogMessage)
        confirmDialog()
        waitFor { stove.onOff == 1 }

        MeltaraProxy.fetchData(activity, activity)
        waitFor { MeltaRaApp.stoveStatus?.onOff == "1" }
        assertEquals(R.drawable.ic_power_button_green, icon(home.binding.homeOnoff))

        // states 8 and 11 blink; once the screen is gone no blink tick may run
        val thrown = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        stove.state = 8
        MeltaraProxy.fetchData(activity, activity)
        waitFor { MeltaRaApp.stoveStatus?.state == "8" }
        controllers.single().pause().stop().destroy()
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
    }

    @Test
    fun powerBarSendsThePower() {
        startHome()
        waitFor { shown(home) is PowerFragment }
        val bar = FragmentPowerBinding.bind(shown(home)!!.requireView()).powerProgress
        bar.setValue(8)
        release(bar)
        waitFor { stove.power == 8 }
    }

    @Test
    fun powerIsReadOnlyForSchemesWithoutTemperatureScreen() {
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
        waitFor { stove.setpoint == "25.0" }
    }

    @Test
    fun hotWaterDeviceShowsAndSetsTheWaterSetpoint() {
        stove.isACS = true
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        home = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val device = MeltaRaApp.currentDevice!!
        waitFor { device.isACS == true && device.tipoEsquema == 5 }
        // the next start reads the water setpoints and sensors of the known ACS device
        controller.stop().start()
        waitFor { device.consignasACS.consignaA == "55" && device.sensoresACS.sensorA == "48" }
        waitFor { home.binding.toggleAcs.visibility == View.VISIBLE }
        assertEquals(R.drawable.radiador, icon(home.binding.toggleAcs))

        home.binding.toggleAcs.performClick()
        waitFor { shown(home) is ACSFragment }
        assertEquals(R.drawable.ducha, icon(home.binding.toggleAcs))
        val screen = FragmentTemperatureBinding.bind(shown(home)!!.requireView())
        assertEquals(55f, screen.temperatureSeekbar.value)
        assertEquals("Water: 48°C", screen.currentTemperature.text.toString())
        screen.temperatureSeekbar.setValue(60.0)
        release(screen.temperatureSeekbar)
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
        waitFor { stove.ecoSilence && device.ecoSilence == true }
        assertEquals(R.drawable.vent_off, icon(home.binding.toggleAcs))
    }

    @Test
    fun alarmDialogShowsOnceUntilClearedAndBlocksOnOff() {
        stove.alarm = "A003"
        val activity = startHome()
        waitFor { MeltaRaApp.lastAlarm == "A003" }
        assertEquals(getString(R.string.alarm_a003), dialogMessage)
        confirmDialog()
        val shown = ShadowDialog.getShownDialogs().size

        home.binding.homeOnoff.performClick()
        assertEquals(getString(R.string.alarm_a003), dialogMessage)
        confirmDialog()
        assertEquals(0, stove.onOff)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)

        stove.alarm = null
        MeltaraProxy.fetchAlarms(activity)
        waitFor { MeltaRaApp.lastAlarm == null }
        stove.alarm = "A003"
        MeltaraProxy.fetchAlarms(activity)
        waitFor { ShadowDialog.getShownDialogs().size == shown + 2 }
    }

    @Test
    fun thermostatInputIsStored() {
        stove.thermostat = 1
        startHome()
        waitFor { MeltaRaApp.currentDevice!!.termostatoOnOff == 1 }
    }
}
