/*
 * Tests SettingsActivity. Text typed into its fields lands on the current device. The device's
 * ipAddress is filled from a manual address, a netY code or a vendor login. Missing input raises
 * alerts. settings() starts the activity and keeps it in activity, so tests can check isFinishing.
 * VendorLoginStandIn serves the login page for the two lookup tests.
 */
package com.meltara.meltara

import android.view.View
import com.meltara.meltara.databinding.ActivitySettingsBinding
import com.meltara.meltara.ui.settings.SettingsActivity
import com.meltara.stubs.VendorLoginStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SettingsActivityTest : StoveTest() {

    private lateinit var activity: SettingsActivity

    private fun settings(): ActivitySettingsBinding {
        activity = start()
        return ActivitySettingsBinding.bind(activity.findViewById(R.id.drawer_layout)!!)
    }

    private val device get() = MeltaRaApp.currentDevice!!

    @Test
    fun editsAreSavedAsTypedAndSurviveARestart() {
        val screen = settings()
        screen.serialValue.setText("SN0002")
        screen.keyValue.setText("other")
        screen.aliasValue.setText(" Cocina ")

        // Reloading from storage with no save button pressed shows that each field is saved as it
        // is typed; " Cocina " comes back trimmed.
        MeltaRaApp.loadDevices(RuntimeEnvironment.getApplication())
        assertEquals("SN0002", device.serialNumber)
        assertEquals("other", device.password)
        assertEquals("Cocina", device.alias)
    }

    @Test
    fun manualAddressIsSavedAndMainReadsTheStoveThere() {
        val address = stove.address
        device.ipAddress = "old.address"
        val screen = settings()
        // Choosing manual only reveals the address field; the device keeps its old address until
        // autodiscover is pressed.
        screen.manual.performClick()
        assertEquals(View.VISIBLE, screen.ipValue.visibility)
        assertEquals("old.address", device.ipAddress)
        screen.ipValue.setText(address)
        screen.autodiscover.performClick()

        // No wait is needed here, because a manual address finishes the activity on the click
        // itself.
        assertTrue(activity.isFinishing)
        assertEquals(address, device.ipAddress)
        // startMain waits for a status reply, which comes only if the saved address reaches the
        // stove.
        startMain()
    }

    @Test
    fun netYCodeGivesTheStoveHostName() {
        val screen = settings()
        screen.netYValue.setText("123NET45678")
        screen.autodiscover.performClick()
        waitFor { activity.isFinishing }
        // "123NET45678" splits at "NET": the part before goes into the host name and the part
        // after becomes the port.
        assertEquals("easynet123.stovevendor.example:45678", device.ipAddress)
        assertEquals("123NET45678", device.netY)
    }

    @Test
    fun emptyNetYAsksTheVendorLoginForTheAddress() {
        val address = stove.address
        // The address starts empty, so only the login lookup can fill it.
        device.ipAddress = ""
        VendorLoginStandIn(stove.serial, stove.key, address).use {
            settings().autodiscover.performClick()
            waitFor { activity.isFinishing }
        }
        assertEquals(address, device.ipAddress)
    }

    @Test
    fun vendorPageWithoutAddressShowsTheLookupError() {
        // The key differs from the stove's, so no address is expected from the page; startsWith
        // allows text after the error message.
        VendorLoginStandIn(stove.serial, "another key", "127.0.0.1:1").use {
            settings().autodiscover.performClick()
            waitFor { dialogMessage.startsWith(getString(R.string.autodiscover_error)) }
        }
    }

    @Test
    fun missingKeyShowsTheParametersAlertAndClearCacheTheInfoAlert() {
        val screen = settings()
        screen.keyValue.setText("")
        screen.autodiscover.performClick()
        // An empty key fails the field check, so this alert appears without any lookup.
        assertEquals(getString(R.string.autodiscover_params), dialogMessage)

        screen.clearCache.performClick()
        assertEquals(getString(R.string.ok_button), dialogMessage)
    }
}
