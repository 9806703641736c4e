/*
 * Lets the user pick a numbered template and edit its 24 slots, 00 to 23, each holding a
 * temperature and a power value, through spinners. Loading and saving each take two proxy
 * requests, part 0 then part 1. Each step starts from the callback of the one before it, and
 * currentPqt records which part is in flight. Temperatures travel as tenths of a degree, with -20
 * meaning "equals". Power uses -2, -1 and 0 for "equals", "stand by" and "off". On screen, each
 * value is matched to its spinner label by exact string.
 */
package com.meltara.meltara.ui.template

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.databinding.ActivityEditTemplateBinding
import com.meltara.meltara.listener.proxy.GetTemplateListener
import com.meltara.meltara.listener.proxy.SaveTemplateListener
import com.meltara.meltara.models.TemplateData
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseActivity

import kotlin.reflect.KProperty1

class EditTemplateActivity : BaseActivity(), GetTemplateListener, SaveTemplateListener {

    private lateinit var binding: ActivityEditTemplateBinding

    private lateinit var tmpItems: List<String>
    private lateinit var powerItems: List<String>

    /**
     * Part index shared by the load and save sequences: set to 0 when either begins and moved to 1
     * by its success callback.
     */
    private var currentPqt: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditTemplateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        setDrawerLayout(binding.drawerLayout)
        configureNavigationView()

        configureSpinner()
        configureSaveButton()
    }

    /**
     * Returns true for every operation, so both getTemplate and saveTemplate show progress.
     */
    override fun shouldShowProgress(operation: Operations): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // Reloads the selected template each time the screen comes back to the foreground.
        loadData()
    }

    private fun configureSpinner() {
        configureTemplateSpinner()

        //Load power spinner
        val powerValues: List<Int> = (-2..9).filter { it != -1 || MeltaRaApp.currentDevice?.isACS != false }
        // -1 (stand by) is dropped only when the current device reports isACS as exactly false;
        // with no current device it stays. The list then has 12 entries, or 11 without -1.
        powerItems = powerValues.map {
            when (it) {
                -2 -> getString(R.string.equals)
                -1 -> getString(R.string.stand_by)
                0 -> getString(R.string.off)
                else -> it.toString()
            }
        }

        //Load temperature spinner
        tmpItems = (115..400 step 5).map {
            // 115 to 400 in steps of 5 gives 58 entries. The first, 115, stands for the "equals"
            // label, and the rest read as degrees, e.g. 215 becomes "21.5º".
            if (it == 115) {
                getString(R.string.equals)
            } else  {
                (it / 10.0).toString() + "º"
            }
        }

        // Slot views must follow the temperatureHH/powerHH naming, because getTmpSpinner and
        // getPowerSpinner find them by building that name.
        configureSpinner(binding.temperature00, tmpItems, binding.power00, powerItems)
        configureSpinner(binding.temperature01, tmpItems, binding.power01, powerItems)
        configureSpinner(binding.temperature02, tmpItems, binding.power02, powerItems)
        configureSpinner(binding.temperature03, tmpItems, binding.power03, powerItems)
        configureSpinner(binding.temperature04, tmpItems, binding.power04, powerItems)
        configureSpinner(binding.temperature05, tmpItems, binding.power05, powerItems)
        configureSpinner(binding.temperature06, tmpItems, binding.power06, powerItems)
        configureSpinner(binding.temperature07, tmpItems, binding.power07, powerItems)
        configureSpinner(binding.temperature08, tmpItems, binding.power08, powerItems)
        configureSpinner(binding.temperature09, tmpItems, binding.power09, powerItems)
        configureSpinner(binding.temperature10, tmpItems, binding.power10, powerItems)
        configureSpinner(binding.temperature11, tmpItems, binding.power11, powerItems)
        configureSpinner(binding.temperature12, tmpItems, binding.power12, powerItems)
        configureSpinner(binding.temperature13, tmpItems, binding.power13, powerItems)
        configureSpinner(binding.temperature14, tmpItems, binding.power14, powerItems)
        configureSpinner(binding.temperature15, tmpItems, binding.power15, powerItems)
        configureSpinner(binding.temperature16, tmpItems, binding.power16, powerItems)
        configureSpinner(binding.temperature17, tmpItems, binding.power17, powerItems)
        configureSpinner(binding.temperature18, tmpItems, binding.power18, powerItems)
        configureSpinner(binding.temperature19, tmpItems, binding.power19, powerItems)
        configureSpinner(binding.temperature20, tmpItems, binding.power20, powerItems)
        configureSpinner(binding.temperature21, tmpItems, binding.power21, powerItems)
        configureSpinner(binding.temperature22, tmpItems, binding.power22, powerItems)
        configureSpinner(binding.temperature23, tmpItems, binding.power23, powerItems)
    }

    private fun configureTemplateSpinner() {
        // Entries come from a string-array resource, and their zero-based positions map to
        // template numbers starting at 1.
        ArrayAdapter.createFromResource(
            this,
            R.array.templates_array,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.templateSpinner.adapter = adapter
        }

        binding.templateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                // Position 0 requests template 1, position 1 requests template 2, and so on.
                getTemplateData(position + 1)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }
    }

    /**
     * Only part 0 is requested here; onGetTemplateSuccess chains the request for part 1.
     */
    private fun getTemplateData(template: Int) {
        asyncOperationStarted(Operations.getTemplate)
        currentPqt = 0
        MeltaraProxy.getTemplate(template, currentPqt, this)
    }

    private fun configureSpinner(tmpSpinner: Spinner, tmpValues: List<String>,
                                 powerSpinner: Spinner, powerValues: List<String>) {
        // Every slot gets its own adapters, but all of them wrap the same tmpItems and powerItems
        // lists.
        tmpSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, tmpValues).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        powerSpinner.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, powerValues).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
    }


    override fun onGetTemplateSuccess(data: TemplateData) {
        // Part 0 fills the spinners and asks for part 1. Part 1 fills them and ends the progress
        // state. Any other currentPqt value is ignored.
        when (currentPqt) {
            0 -> {
                updateUI(data)
                currentPqt += 1
                // The template number is read from the spinner again here rather than taken from
                // the first request.
                MeltaraProxy.getTemplate(binding.templateSpinner.selectedItemPosition + 1, currentPqt, this)
            }
            1 -> {
                updateUI(data)
                asyncOperationCompleted(Operations.getTemplate)
            }
        }
    }

    private fun updateUI(templateResponse: TemplateData) {
        // Spinner changes are posted to the UI thread, whichever thread the proxy calls back on.
        runOnUiThread {
            templateResponse.data.forEach {
                // A key of 7 is padded to "07" and selects temperature07 and power07. The pair's
                // first value is the temperature and its second is the power.
                updateTempSpinner(getTmpSpinner(it.key.toString().padStart(2, '0')), it.value.first)
                updatePowerSpinner(getPowerSpinner(it.key.toString().padStart(2, '0')), it.value.second)
            }
        }
    }

    // Looks up the binding property named "temperatureHH" by reflection
    @Suppress("UNCHECKED_CAST")
    private fun getTmpSpinner(time: String) =
        (ActivityEditTemplateBinding::class.members.first { it.name == "temperature" + time } as KProperty1<Any, *>)
            .get(this.binding) as Spinner

    // Looks up the binding property named "powerHH" by reflection
    @Suppress("UNCHECKED_CAST")
    private fun getPowerSpinner(time: String) =
        (ActivityEditTemplateBinding::class.members.first { it.name == "power" + time } as KProperty1<Any, *>)
            .get(this.binding) as Spinner

    private fun updatePowerSpinner(powerSpinner: Spinner, powerValue: Int) {
        val selectedValue = when (powerValue) {
            -2 -> getString(R.string.equals)
            -1 -> getString(R.string.stand_by)
            0 -> getString(R.string.off)
            else -> powerValue.toString()
        }

        // The label is turned into a position by string match, so it must read exactly like the
        // entries built in configureSpinner.
        powerSpinner.setSelection(powerItems.indexOf(selectedValue), true)
    }

    private fun updateTempSpinner(tmpSpinner: Spinner, tmpValue: Int) {
        // 215 becomes "21.5º", the same format tmpItems uses, so indexOf finds the matching entry.
        val selectedValue = if (tmpValue == -20) {
            getString(R.string.equals)
        } else {
            (tmpValue / 10.0).toString() + "º"
        }

        tmpSpinner.setSelection(tmpItems.indexOf(selectedValue), true)
    }

    override fun onGetTemplateError(data: String) {
        // Ends progress whichever part failed, and no further part is requested.
        asyncOperationCompleted(Operations.getTemplate)
        showAlert(getString(R.string.error_title), getString(R.string.get_template_error_message))
    }

    private fun loadData() {
        getTemplateData(binding.templateSpinner.selectedItemPosition + 1)
    }

    private fun configureSaveButton() {
        // Saving sends part 0 here; onSaveTemplateSuccess sends part 1 after part 0 succeeds.
        binding.saveChanges.setOnClickListener {
            asyncOperationStarted(Operations.saveTemplate)

            // Must be reset before createTemplateData, which picks its slot range from currentPqt.
            currentPqt = 0
            val templateData = createTemplateData()
            MeltaraProxy.saveTemplate(binding.templateSpinner.selectedItemPosition + 1,
                                        currentPqt,
                                        templateData,
                                        this)
        }
    }

    private fun createTemplateData(): TemplateData {
        val data = HashMap<Int, Pair<Int, Int>>()

        // Part 0 covers slots 0 to 11 and part 1 covers slots 12 to 23. Any other value falls back
        // to 0 to 11.
        val timeRange = when (currentPqt) {
            0 -> 0..11
            1 -> 12..23
            else -> {
                0..11
            }
        }

        timeRange.forEach { timeIndex ->
            val time = timeIndex.toString().padStart(2, '0')

            val tmpSelected = getTmpSpinner(time).selectedItem.toString()
            val powerSelected = getPowerSpinner(time).selectedItem.toString()

            // "21.5º" becomes 21.5 × 10 = 215. Every label is a whole or half degree, so the
            // product is exact before toInt.
            val tmp = if (tmpSelected == getString(R.string.equals)) -20 else (tmpSelected.substringBefore("º").toDouble() * 10).toInt()

            // The three special labels are compared as strings first. Anything else is a plain
            // number label, e.g. "5" becomes 5.
            val power = when (powerSelected) {
                getString(R.string.equals) -> -2
                getString(R.string.stand_by) -> -1
                getString(R.string.off) -> 0
                else -> powerSelected.toInt()
            }
            // Keys are plain slot numbers, not padded strings, e.g. 12 for slot "12".
            data[timeIndex] = Pair(tmp, power)
        }

        return TemplateData(data)
    }

    override fun onSaveTemplateSuccess() {
        // After part 0 succeeds, the second half is built from the spinners' state at this moment
        // and sent as part 1.
        if (currentPqt == 0) {
            currentPqt += 1
            val templateData = createTemplateData()
            MeltaraProxy.saveTemplate(binding.templateSpinner.selectedItemPosition + 1,
                                        currentPqt,
                                        templateData,
                                        this)
        } else {
            // Reached after part 1 succeeds, which completes the save.
            asyncOperationCompleted(Operations.saveTemplate)
            showAlert(getString(R.string.save_template_title), getString(R.string.save_template_success))
        }
    }

    override fun onSaveTemplateError(data: String) {
        // A failure on either part ends the save. If part 0 fails, part 1 is never sent.
        asyncOperationCompleted(Operations.saveTemplate)
        showAlert(getString(R.string.save_template_title), getString(R.string.save_template_error))
    }
}
