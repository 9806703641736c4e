package com.meltara.stubs

import android.os.Looper
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.models.DeviceModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the launcher and the tests do to run the app under Robolectric on the stand-ins.
 */
object AppRun {

    /**
     * Makes the app's only device, current, point at the stove stand-in, and saves it.
     */
    fun useStove(stove: StoveStandIn, alias: String = "Salon"): DeviceModel {
        val device = DeviceModel().apply {
            serialNumber = stove.serial
            password = stove.key
            ipAddress = stove.address
            this.alias = alias
        }
        MeltaRaApp.devices.clear()
        MeltaRaApp.devices.add(device)
        MeltaRaApp.currentDevice = device
        MeltaRaApp.saveDevices(RuntimeEnvironment.getApplication())
        return device
    }

    /**
     * Runs the main looper's tasks until the condition holds, as replies arrive from other threads.
     */
    fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(20)
        }
    }
}
