/*
 * Drives the device list in the navigation drawer header: tapping a row, a row's options popup,
 * and the drawer's add-device entry. It then checks MeltaRaApp.devices and currentDevice, and that
 * saved devices load back. row opens the drawer and takes the list from the header. chooseOption
 * clicks a row's options button and sends the chosen item to the latest popup through
 * ShadowPopupMenu.
 */
package com.meltara.meltara

import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.meltara.meltara.models.DeviceModel
import com.meltara.meltara.ui.products.ProductsViewHolder
import com.meltara.meltara.ui.settings.SettingsActivity
import com.meltara.stubs.StoveStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

class ProductsDrawerTest : StoveTest() {

    private fun row(activity: MainActivity, position: Int): ProductsViewHolder {
        activity.onMenuClicked()
        waitFor { true }
        val header = activity.findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0) as ViewGroup
        // The list is assumed to be the header's last child, so a view added after it would break
        // this lookup.
        val list = header.getChildAt(header.childCount - 1) as RecyclerView
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
        // then throws.
        return list.findViewHolderForAdapterPosition(position) as ProductsViewHolder
    }

    private fun chooseOption(activity: MainActivity, position: Int, option: Int) {
        row(activity, position).binding.deviceOptions.performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The menu item goes straight to the popup's click listener, as a touch on it would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(option))
        waitFor { true }
    }

    @Test
    fun tapSelectsTheDeviceAndMainReadsIt() {
        StoveStandIn("SN0002", "other").use { other ->
            other.power = 9
            // The second device points at a second server whose power is 9, while the default
            // stove reports 5, so the status shows which device main is reading.
            val second = DeviceModel().apply { serialNumber = other.serial; password = other.key; ipAddress = other.address }
            MeltaRaApp.devices.add(second)
            val activity = startMain()
            row(activity, 1).itemView.performClick()
            waitFor { MeltaRaApp.stoveStatus?.power == "9" }
            assertEquals(second, MeltaRaApp.currentDevice)
        }
    }

    @Test
    fun deletingTheOnlyDeviceLeavesANewEmptyOne() {
        val first = MeltaRaApp.currentDevice
        chooseOption(startMain(), 0, R.id.product_menu_delete)
        assertEquals(1, MeltaRaApp.devices.size)
        assertFalse(MeltaRaApp.devices.contains(first))
        // The replacement device starts with an empty serial number.
        assertEquals("", MeltaRaApp.currentDevice!!.serialNumber)
    }

    @Test
    fun addedDeviceOpensSettingsAndDevicesSurviveARestart() {
        val activity = startMain()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.add_device, 0)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        MeltaRaApp.currentDevice!!.alias = "Cocina"
        MeltaRaApp.saveDevices(activity)
        // Cycles the same activity through stop and restart, then reopens the drawer to check that
        // the list shows the alias changed while settings was open.
        controllers.single().pause().stop().restart().start().resume()
        assertEquals("Cocina", row(activity, 1).binding.deviceAlias.text.toString())

        // The checks after this reload show what saveDevices stored: the order, the aliases and
        // which device is current.
        MeltaRaApp.loadDevices(RuntimeEnvironment.getApplication())
        assertEquals(listOf("Salon", "Cocina"), MeltaRaApp.devices.map { it.alias })
        assertEquals(MeltaRaApp.devices[1], MeltaRaApp.currentDevice)
        assertEquals(stove.address, MeltaRaApp.devices[0].ipAddress)
    }
}
