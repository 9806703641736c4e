/*
 * Keeps process-wide state in the companion object: the devices, the current one, the last status
 * and alarm, and the screen to redraw. Devices are stored as one JSON array string and the current
 * device as its position in that list, so the two are saved together. Methods that change devices
 * end with saveDevices, and refreshStoveStatus pushes the cached status to the registered screen.
 */
package com.meltara.meltara

import android.app.Application
import android.content.Context
import com.meltara.meltara.constants.OperationMode
import com.meltara.meltara.models.DeviceModel
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.ui.base.BaseActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the app's devices, the current one and the stove's last status. The devices are kept in
 * SharedPreferences and read back when the app starts.
 */
class MeltaRaApp : Application() {

    /**
     * Runs before any activity starts, so screens find the saved devices loaded and no status or
     * alarm left over.
     */
    override fun onCreate() {
        super.onCreate()
        stoveStatus = null
        lastAlarm = null
        loadDevices(this)
    }

    companion object {
        private const val PREFERENCES = "meltara"
        private const val DEVICES = "devices"
        private const val CURRENT = "current_device"

        val devices = ArrayList<DeviceModel>()
        /**
         * Saved by its position in devices, so a device outside the list saves as -1 and reloads
         * as null.
         */
        var currentDevice: DeviceModel? = null
        var stoveStatus: FetchDataResponse? = null
        var lastAlarm: String? = null

        /**
         * The screen in the foreground, which refreshStoveStatus redraws.
         */
        internal var foreground: BaseActivity? = null

        fun loadDevices(context: Context) {
            val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            // The default "[]" gives an empty list; a stored string that isn't a JSON array throws
            // JSONException.
            val saved = JSONArray(preferences.getString(DEVICES, "[]"))
            devices.clear()
            for (i in 0 until saved.length()) {
                devices.add(deviceFrom(saved.getJSONObject(i)))
            }
            // Position 0 is used when none is saved; -1 or a position past the end gives null.
            // E.g. three devices and a saved 2 select the third.
            currentDevice = devices.getOrNull(preferences.getInt(CURRENT, 0))
        }

        fun saveDevices(context: Context) {
            val saved = JSONArray()
            devices.forEach { saved.put(jsonFrom(it)) }
            // indexOf takes the first device equal to currentDevice; apply updates the preferences
            // in memory at once and writes to disk in the background.
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(DEVICES, saved.toString())
                .putInt(CURRENT, devices.indexOf(currentDevice))
                .apply()
        }

        fun createEmptyDevice(context: Context) {
            val device = DeviceModel()
            devices.add(device)
            currentDevice = device
            saveDevices(context)
        }

        /**
         * Stores the current device's model, the Me reading of its more data, and saves the devices.
         */
        fun updateProductModel(context: Context) {
            // Without a current device or a Me entry nothing changes, but the list is still saved.
            currentDevice?.let { device ->
                device.moreData?.get("Me")?.let { device.model = it.trim() }
            }
            saveDevices(context)
        }

        /**
         * Flips the stored status between power and temperature after a mode change succeeded.
         */
        fun switchOperationMode() {
            stoveStatus?.let {
                // "0" becomes "1"; anything else, including an unexpected value, becomes "0".
                it.operationMode = if (it.operationMode == OperationMode.POWER.rawValue.toString())
                    OperationMode.TEMPERATURE.rawValue.toString() else OperationMode.POWER.rawValue.toString()
            }
        }

        /**
         * Redraws the screen in the foreground with the last stove status.
         */
        fun refreshStoveStatus() {
            stoveStatus?.let { status -> foreground?.update(status) }
        }

        /**
         * org.json drops a key whose value is null, so a null moreData or isACS is left out and
         * deviceFrom reads it back as null.
         */
        private fun jsonFrom(device: DeviceModel) = JSONObject()
            .put("model", device.model)
            .put("serialNumber", device.serialNumber)
            .put("password", device.password)
            .put("ipAddress", device.ipAddress)
            .put("tipoEsquema", device.tipoEsquema)
            .put("netY", device.netY)
            .put("alias", device.alias)
            .put("moreData", device.moreData?.let { JSONObject(it) })
            .put("isACS", device.isACS)
            .put("showingACS", device.showingACS)

        private fun deviceFrom(json: JSONObject) = DeviceModel().apply {
            model = json.optString("model")
            serialNumber = json.optString("serialNumber")
            password = json.optString("password")
            ipAddress = json.optString("ipAddress")
            tipoEsquema = json.optInt("tipoEsquema")
            netY = json.optString("netY")
            alias = json.optString("alias")
            // getString turns each value into text, e.g. a stored number 5 reads back as "5".
            moreData = json.optJSONObject("moreData")?.let { data ->
                data.keys().asSequence().associateWith { data.getString(it) }
            }
            isACS = if (json.has("isACS")) json.getBoolean("isACS") else null
            showingACS = json.optBoolean("showingACS")
        }
    }
}
