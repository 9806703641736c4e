package com.meltara.meltara.ui.base

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.Constants
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.databinding.NavHeaderMainBinding
import com.meltara.meltara.databinding.VeilLayoutBinding
import com.meltara.meltara.listener.proxy.AsyncOperationListener
import com.meltara.meltara.models.DeviceModel
import com.meltara.meltara.models.FetchAlarmsResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.products.ProductActionListener
import com.meltara.meltara.ui.products.ProductsAdapter
import com.meltara.meltara.ui.settings.SettingsActivity

/**
 * Shared by every screen: the progress veil over pending operations, alerts, the toolbar's menu
 * button, the products drawer, and the stove status handed on to the screen's fragments.
 */
abstract class BaseActivity : AppCompatActivity(), AsyncOperationListener, ProductActionListener {

    private var drawer: DrawerLayout? = null
    val drawerLayout: DrawerLayout
        get() = drawer!!

    private var veil: VeilLayoutBinding? = null
    private var pendingProgress = 0
    private var productsList: RecyclerView? = null

    /**
     * Whether the stove's weekly schedule is on, as last read.
     */
    var scheduleActive = false
        private set

    /**
     * Whether the progress veil covers the screen while the operation is pending.
     */
    abstract fun shouldShowProgress(operation: Operations): Boolean

    override fun onResume() {
        super.onResume()
        MeltaRaApp.foreground = this
        MeltaraProxy.setOnAsyncOperationListener(this)
        productsList?.adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        if (MeltaRaApp.foreground == this) {
            MeltaRaApp.foreground = null
        }
    }

    // region Stove status
    /**
     * Stores the status and hands it on to every fragment of the screen, nested ones included, and
     * to the drawer's rows; a reply can come in after the screen is gone, when no fragment is added.
     */
    fun update(data: FetchDataResponse) {
        MeltaRaApp.stoveStatus = data
        runOnUiThread {
            productsList?.adapter?.notifyDataSetChanged()
            baseFragments(supportFragmentManager).forEach { it.update(data, scheduleActive) }
        }
    }

    private fun baseFragments(manager: FragmentManager): List<BaseFragment> =
        manager.fragments.filter { it.isAdded }
            .flatMap { listOfNotNull(it as? BaseFragment) + baseFragments(it.childFragmentManager) }

    /**
     * Stores the last alarm and shows its text; a code without text clears the alarm dialog.
     */
    fun update(data: FetchAlarmsResponse) {
        MeltaRaApp.lastAlarm = data.alarms
        showAlarms(Constants.codAlarms[data.alarms])
    }

    open fun showAlarms(withCode: Int?) {}

    fun updateScheduleActive(active: Boolean) {
        scheduleActive = active
        MeltaRaApp.stoveStatus?.let { update(it) }
    }
    // endregion

    // region Progress
    fun initProgressView() {
        if (veil == null) {
            veil = VeilLayoutBinding.inflate(layoutInflater, findViewById(android.R.id.content), true)
            veil!!.root.visibility = View.GONE
        }
    }

    fun showProgress() = runOnUiThread {
        initProgressView()
        pendingProgress++
        veil!!.root.visibility = View.VISIBLE
    }

    fun hideProgress() = runOnUiThread {
        pendingProgress = maxOf(0, pendingProgress - 1)
        if (pendingProgress == 0) {
            veil?.root?.visibility = View.GONE
        }
    }

    fun forceHideProgress() = runOnUiThread {
        pendingProgress = 0
        veil?.root?.visibility = View.GONE
    }

    override fun asyncOperationStarted(operation: Operations) {
        if (shouldShowProgress(operation)) showProgress()
    }

    override fun asyncOperationCompleted(operation: Operations) {
        if (shouldShowProgress(operation)) hideProgress()
    }
    // endregion

    open fun showAlert(title: String, message: String) {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    // region Toolbar and products drawer
    /** The devices action, on screens with the products drawer. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (drawer != null) menuInflater.inflate(R.menu.toolbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu -> onMenuClicked()
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    open fun onMenuClicked() {
        drawer?.openDrawer(GravityCompat.END)
    }

    fun setDrawerLayout(drawerLayout: DrawerLayout) {
        drawer = drawerLayout
    }

    /**
     * Lists the devices in the drawer, under an entry that adds one.
     */
    fun configureNavigationView() {
        val navView = findViewById<NavigationView>(R.id.nav_view) ?: return
        val header = NavHeaderMainBinding.inflate(layoutInflater, navView, false)
        productsList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@BaseActivity)
            adapter = ProductsAdapter(this@BaseActivity)
        }
        header.root.addView(productsList)
        navView.addHeaderView(header.root)
        navView.inflateMenu(R.menu.drawer_menu)
        navView.setNavigationItemSelectedListener {
            drawer?.closeDrawers()
            MeltaRaApp.createEmptyDevice(this)
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        }
    }

    /**
     * Makes the device current and shows the screen again for it.
     */
    fun selectDevice(device: DeviceModel) {
        MeltaRaApp.currentDevice = device
        MeltaRaApp.saveDevices(this)
        reload()
    }

    override fun onProductSettings(view: View) {
        deviceOf(view)?.let { device ->
            MeltaRaApp.currentDevice = device
            MeltaRaApp.saveDevices(this)
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    /**
     * Deletes the device; when it was the current one the first left becomes current, or a new
     * empty device when none is left.
     */
    override fun onProductDelete(view: View) {
        deviceOf(view)?.let { device ->
            MeltaRaApp.devices.remove(device)
            if (MeltaRaApp.currentDevice == device) {
                MeltaRaApp.currentDevice = MeltaRaApp.devices.firstOrNull()
            }
            if (MeltaRaApp.currentDevice == null) {
                MeltaRaApp.createEmptyDevice(this)
            } else {
                MeltaRaApp.saveDevices(this)
            }
            reload()
        }
    }

    private fun deviceOf(view: View) =
        productsList?.getChildAdapterPosition(view)?.let { MeltaRaApp.devices.getOrNull(it) }

    private fun reload() {
        MeltaraProxy.cancelFetchDataTimer()
        MeltaRaApp.stoveStatus = null
        recreate()
    }
    // endregion
}
