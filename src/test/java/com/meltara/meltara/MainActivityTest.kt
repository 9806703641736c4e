/*
 * Checks how MainActivity starts. With the stove in mode 1, it shows the temperature screen using
 * values from the status reply. With no devices, it creates an empty device and warns that the IP
 * is invalid. shown and getString are top-level helpers that the other tests in this package also
 * call.
 */
package com.meltara.meltara

import androidx.fragment.app.Fragment
import com.meltara.meltara.databinding.FragmentTemperatureBinding
import com.meltara.meltara.ui.home.HomeFragment
import com.meltara.meltara.ui.home.temperature.TemperatureFragment
import com.meltara.meltara.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainActivityTest : StoveTest() {

    @Test
    fun startShowsTheStoveStatusOnTheTemperatureScreen() {
        stove.mode = 1
        stove.setpoint = "23.5"
        val activity = startMain()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // shown(home) reaches two child fragment managers deep, and it is TemperatureFragment only
        // once the status reply has set the mode.
        waitFor { shown(home) is TemperatureFragment }

        // The title is "Meltara - " followed by the alias "Salon" that AppRun.useStove gives the
        // device.
        assertEquals("Meltara - Salon", activity.supportActionBar?.title)
        assertEquals(activity.getString(R.string.temperature_title), home.binding.title.text.toString())
        val screen = FragmentTemperatureBinding.bind(shown(home)!!.requireView())
        assertEquals(23.5f, screen.temperatureSeekbar.value)
        assertEquals("Room: 19.5°C", screen.currentTemperature.text.toString())
    }

    @Test
    fun startWithoutValidDeviceCreatesOneAndShowsInvalidIp() {
        MeltaRaApp.devices.clear()
        MeltaRaApp.currentDevice = null
        val activity = start<MainActivity>()

        // The empty device is added to the list and made current, so the settings button below can
        // edit it.
        assertEquals(1, MeltaRaApp.devices.size)
        assertTrue(MeltaRaApp.currentDevice!!.serialNumber.isEmpty())
        assertEquals(getString(R.string.invalid_ip), dialogMessage)
        confirmDialog()
        tap(activity.findViewById(R.id.navigation_settings)!!)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}

/**
 * Returns null while either level has no fragment yet, which is why callers poll it inside
 * waitFor.
 */
fun shown(home: HomeFragment): Fragment? =
    home.childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()

fun getString(id: Int): String = org.robolectric.RuntimeEnvironment.getApplication().getString(id)
