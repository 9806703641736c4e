/*
 * Base of the setpoint screens: update puts the setpoint on the seek bar and the reading in the
 * text, first from the stored status on start, and releasing the bar sends its value through
 * MeltaraProxy, with isACS choosing which setpoint. Subclasses such as ACSFragment override isACS,
 * setpoint and currentTemperature to read other fields. A reply with a nonzero error code shows as
 * a toast.
 */
package com.meltara.meltara.ui.home.temperature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltara.meltara.R
import com.meltara.meltara.databinding.FragmentTemperatureBinding
import com.meltara.meltara.listener.proxy.SetTemperatureRequestListener
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseFragment

/**
 * The stove's target temperature, which the user sets with the seek bar, and its current
 * temperature.
 */
open class TemperatureFragment : BaseFragment(), SetTemperatureRequestListener {

    protected lateinit var binding: FragmentTemperatureBinding

    /**
     * Whether the seek bar sets the hot water (ACS) setpoint instead of the room's.
     */
    protected open val isACS = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTemperatureBinding.inflate(inflater, container, false)
        binding.temperatureSeekbar.setSeekBarStopTrackingListener {
            // Sent only when tracking stops, so one drag makes one request.
            MeltaraProxy.setTemperature(it.value, isACS, this)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        showLastStatus()
    }

    override fun update(data: FetchDataResponse, scheduleActive: Boolean) {
        // No view means binding may be unset or stale, so the update is dropped.
        view ?: return
        binding.temperatureSeekbar.setACS(isACS, setpoint(data))
        binding.currentTemperature.text = currentTemperature(data)
        binding.scheduleActive.visibility = if (scheduleActive) View.VISIBLE else View.INVISIBLE
    }

    /**
     * For example "21.5" gives 21.5f; text that isn't a number gives null.
     */
    protected open fun setpoint(data: FetchDataResponse): Float? = data.consignaTemperature?.toFloatOrNull()

    protected open fun currentTemperature(data: FetchDataResponse): String =
        getString(R.string.current_temperature, data.temperature ?: "-")

    override fun onSetTemperatureSuccess(response: ErrorCodeResponse, value: Float) {
        // Error 0 is success; for example 5 shows the toast with "5".
        if (response.error != 0) onSetTemperatureError(response.error.toString())
    }

    override fun onSetTemperatureError(error: String?) = showOperationError(error)
}
