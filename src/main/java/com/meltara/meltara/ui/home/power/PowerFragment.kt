/*
 * Shows the power on the bar and the current temperature as status comes in through update, first
 * from the stored status on start; when the user lets go of the bar, its value goes to
 * MeltaraProxy.setPower. A reply with a nonzero error code shows as a toast, like a failed
 * request.
 */
package com.meltara.meltara.ui.home.power

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltara.meltara.R
import com.meltara.meltara.databinding.FragmentPowerBinding
import com.meltara.meltara.listener.proxy.SetPowerRequestListener
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.FetchDataResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseFragment

/**
 * The stove's power, which the user sets with the bar unless the "read_only" argument is true,
 * and its current temperature.
 */
class PowerFragment : BaseFragment(), SetPowerRequestListener {

    private lateinit var binding: FragmentPowerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPowerBinding.inflate(inflater, container, false)
        // Only an explicit true locks the bar; no arguments or no key leaves it usable.
        binding.powerProgress.isUserInteractionEnabled = arguments?.getBoolean("read_only") != true
        binding.powerProgress.setOnValueChanged { MeltaraProxy.setPower(it, this) }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        showLastStatus()
    }

    override fun update(data: FetchDataResponse, scheduleActive: Boolean) {
        // Status can arrive before onCreateView or after the view is gone, when binding is unset
        // or stale.
        view ?: return
        // A power that isn't a whole number leaves the bar as it was.
        data.power?.toIntOrNull()?.let { binding.powerProgress.setValue(it) }
        binding.currentTemperature.text = getString(R.string.current_temperature, data.temperature ?: "-")
        binding.scheduleActive.visibility = if (scheduleActive) View.VISIBLE else View.INVISIBLE
    }

    override fun onSetPowerSuccess(response: ErrorCodeResponse, value: Int) {
        if (response.error != 0) onSetPowerError(response.error.toString())
    }

    override fun onSetPowerError(error: String?) = showOperationError(error)
}
