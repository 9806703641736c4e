/*
 * Drives ScheduleActivity's weekly plan and EditTemplateActivity's 24-hour template against
 * StoveStandIn's week and templates. Each test checks what is loaded, what is sent and what reads
 * back. editor stores the activity's progress view in veil, so a test can wait until loading ends.
 */
package com.meltara.meltara

import android.view.View
import android.widget.Spinner
import com.meltara.meltara.databinding.ActivityEditTemplateBinding
import com.meltara.meltara.databinding.ActivityScheduleBinding
import com.meltara.meltara.ui.schedule.ScheduleActivity
import com.meltara.meltara.ui.template.EditTemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ScheduleTest : StoveTest() {

    private fun schedule() = ActivityScheduleBinding.bind(start<ScheduleActivity>().findViewById(R.id.drawer_layout)!!)

    private lateinit var veil: View

    private fun editor(): ActivityEditTemplateBinding {
        val activity = start<EditTemplateActivity>()
        veil = activity.findViewById(R.id.progress)!!
        return ActivityEditTemplateBinding.bind(activity.findViewById(R.id.drawer_layout)!!)
    }

    /**
     * Selects the first adapter entry equal to label, and throws NoSuchElementException if there
     * is none.
     */
    private fun Spinner.select(label: String) =
        setSelection((0 until adapter.count).first { adapter.getItem(it) == label })

    @Test
    fun weekLoadsChangesSavesAndReloads() {
        // Day 1 is Monday in the stove's 0..6 week. Its template 3 shows at spinner position 2, so
        // a position is the template number minus one.
        stove.week[1] = 3
        val screen = schedule()
        waitFor { screen.mondaySpinner.selectedItemPosition == 2 }
        // Position 4 means template 5, which the save writes to week[0], Sunday.
        screen.sundaySpinner.setSelection(4)
        screen.saveChanges.performClick()
        waitFor { stove.week[0] == 5 }
        assertEquals(getString(R.string.save_schedule_success), dialogMessage)
        screen.scheduleActive.performClick()
        waitFor { stove.scheduleActive }

        val again = schedule()
        waitFor { again.sundaySpinner.selectedItemPosition == 4 && again.scheduleActive.isChecked }
    }

    @Test
    fun templateLoadsBothPagesAndSavesBoth() {
        // Template 1 is 200 to 5 at every hour except 13, which is 215 to 7, shown as "21.5º" and
        // power "7".
        stove.templates[1] = Array(24) { if (it == 13) 215 to 7 else 200 to 5 }
        val screen = editor()
        // the progress veil is gone once both pages of each load (on resume and on the first selection) came in
        waitFor { screen.temperature13.selectedItem == "21.5º" && screen.power13.selectedItem == "7" && veil.visibility == View.GONE }
        assertEquals("20.0º", screen.temperature02.selectedItem)

        screen.power02.select("3")
        screen.temperature14.select("19.0º")
        screen.saveChanges.performClick()
        // dialogMessage throws while no AlertDialog is showing or its waitFor times out, so such
        // tries count as false and polling goes on.
        waitFor { runCatching { dialogMessage == getString(R.string.save_template_success) }.getOrDefault(false) }
        // Hour 2 keeps 200 and takes power 3; hour 14 takes 190 from "19.0º" and keeps power 5.
        assertEquals(200 to 3, stove.templates[1]!![2])
        assertEquals(190 to 5, stove.templates[1]!![14])
    }

    @Test
    fun templateThatCannotBeReadShowsTheErrorAlert() {
        // A wrong password makes the stove answer 401, so the template read fails.
        MeltaRaApp.currentDevice!!.password = "wrong"
        editor()
        waitFor { dialogMessage == getString(R.string.get_template_error_message) }
    }
}
