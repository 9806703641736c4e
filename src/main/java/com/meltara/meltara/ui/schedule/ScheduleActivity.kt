/*
 * Each weekday has a spinner over the template names; spinner positions count from 0 and the
 * stove's template numbers from 1, so reads subtract 1 and saves add 1. Every resume asks
 * MeltaraProxy for the schedule and for whether it is on; replies are applied inside
 * runOnUiThread, as they may not arrive on the main thread. The switch sends a change as soon as
 * it is tapped, while templates go only on save.
 */
package com.meltara.meltara.ui.schedule

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import com.meltara.meltara.R
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.databinding.ActivityScheduleBinding
import com.meltara.meltara.listener.proxy.ChangeScheduleActiveListener
import com.meltara.meltara.listener.proxy.ErrorCodeRequestListener
import com.meltara.meltara.listener.proxy.GetScheduleActiveListener
import com.meltara.meltara.listener.proxy.GetScheduleListener
import com.meltara.meltara.models.ErrorCodeResponse
import com.meltara.meltara.models.GetScheduleResponse
import com.meltara.meltara.models.SetSchedulesRequest
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseActivity
import com.meltara.meltara.ui.template.EditTemplateActivity

/**
 * The weekly schedule: the template of each weekday, and whether the schedule is on.
 */
class ScheduleActivity : BaseActivity(), GetScheduleListener, GetScheduleActiveListener,
    ChangeScheduleActiveListener, ErrorCodeRequestListener {

    private lateinit var binding: ActivityScheduleBinding

    // Sunday first, as the stove numbers the days
    private val daySpinners
        get() = listOf(binding.sundaySpinner, binding.mondaySpinner, binding.tuesdaySpinner, binding.wednesdaySpinner,
            binding.thursdaySpinner, binding.fridaySpinner, binding.saturdaySpinner)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // BaseActivity puts the devices action in the menu only when a drawer is set.
        setDrawerLayout(binding.drawerLayout)
        configureNavigationView()

        // Each spinner gets its own adapter over the same resource list.
        daySpinners.forEach { spinner ->
            spinner.adapter = ArrayAdapter.createFromResource(this, R.array.templates_array, android.R.layout.simple_spinner_item)
                .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        }
        // A click listener hears the user only, not the state read from the stove
        binding.scheduleActive.setOnClickListener {
            // A CompoundButton flips before its click listener runs, so isChecked is already the
            // state the user asks for.
            MeltaraProxy.changeSchedule(binding.scheduleActive.isChecked, this)
        }
        binding.saveChanges.setOnClickListener {
            // For example the third entry, position 2, saves as template 3.
            val templates = daySpinners.map { it.selectedItemPosition + 1 }
            MeltaraProxy.setTemplates(SetSchedulesRequest(templates[0], templates[1], templates[2], templates[3],
                templates[4], templates[5], templates[6]), this)
        }
        binding.editTemplates.setOnClickListener {
            // Coming back resumes this screen, which reads the schedule again.
            startActivity(Intent(this, EditTemplateActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume, so returning from template editing or a device change shows the
        // stove's values.
        MeltaraProxy.getSchedule(this)
        MeltaraProxy.getScheduleActive(this)
    }

    override fun shouldShowProgress(operation: Operations): Boolean {
        // Reading and changing the switch state run without the veil.
        return operation == Operations.getTemplates || operation == Operations.setTemplates
    }

    override fun onGetScheduleSuccess(response: GetScheduleResponse) {
        val templates = with(response) {
            listOf(sundayTemplate, mondayTemplate, tuesdayTemplate, wednesdayTemplate, thursdayTemplate, fridayTemplate, saturdayTemplate)
        }
        runOnUiThread {
            // Template 3 selects position 2; zip pairs the seven spinners with the seven templates
            // in Sunday-first order.
            daySpinners.zip(templates).forEach { (spinner, template) -> spinner.setSelection(template - 1) }
        }
    }

    override fun onGetScheduleError(error: String) {
        showAlert(getString(R.string.error_title), getString(R.string.get_schedule_error))
    }

    override fun onGetScheduleActiveOk(data: Boolean) {
        runOnUiThread { binding.scheduleActive.isChecked = data }
    }

    override fun onGetScheduleActiveError(data: String) {
    }

    /**
     * Nothing to do: the switch already shows the new state.
     */
    override fun onSuccess(active: Boolean) {
    }

    override fun onError(error: String) {
        // The switch goes back to what the stove still has
        runOnUiThread { binding.scheduleActive.toggle() }
        showAlert(getString(R.string.error_title), getString(R.string.change_schedule_error))
    }

    override fun onErrorCodeSuccess(response: ErrorCodeResponse) {
        showAlert(getString(R.string.save_schedule_title), getString(R.string.save_schedule_success))
    }

    override fun onErrorCodeError(response: String) {
        // The spinners keep the user's choices, so saving can be tried again.
        showAlert(getString(R.string.save_schedule_title), getString(R.string.save_schedule_error))
    }
}
