package com.meltara.meltara

import android.content.Intent
import android.webkit.WebView
import com.meltara.meltara.databinding.ActivityHelpBinding
import com.meltara.meltara.databinding.ActivityMoreDataBinding
import com.meltara.meltara.ui.browser.BrowserActivity
import com.meltara.meltara.ui.help.HelpActivity
import com.meltara.meltara.ui.home.HomeFragment
import com.meltara.meltara.ui.home.power.PowerFragment
import com.meltara.meltara.ui.moredata.MoreDataActivity
import com.meltara.meltara.ui.moredata.MoreDataViewHolder
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class InfoScreensTest : StoveTest() {

    @Test
    fun moreDataListsTheOrderedLabelledReadings() {
        val screen = ActivityMoreDataBinding.bind(start<MoreDataActivity>().findViewById(R.id.drawer_layout)!!)
        val adapter = screen.moreDataRecycler.adapter!!
        // The adapter fills only after the moreData reply comes back from another thread, so
        // without this wait the list would still be empty.
        waitFor { adapter.itemCount > 0 }
        // Rows are created and bound directly through the adapter instead of read from the
        // RecyclerView, so every position is checked even if it would not be laid out on screen.
        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(screen.moreDataRecycler, 0) as MoreDataViewHolder
            adapter.bindViewHolder(holder, position)
            holder.binding.settingViewholderTitle.text.toString() to holder.binding.settingViewholderValue.text.toString()
        }

        // Expected values trace to StoveStandIn.moreData: Ne "00042" shows as "42", Ns "0001234"
        // as "1234" and Fu "0" as "Pellet". The order is the screen's, not the map's, which lists
        // Vs first.
        assertEquals(listOf("Ignitions" to "42", "State" to "7", "Working hours" to "1234", "Control mode" to "T1",
            "Room temperature" to "19.5", "Smoke temperature" to "125", "Outdoor temperature" to "8.0",
            "Fuel" to "Pellet", "Software version" to "2.04"), rows)
        assertEquals("NE-NATURE", screen.modelLabel.text.toString())
        assertEquals("1234", screen.serialLabel.text.toString())
        // The reply is also kept on the current device under its raw keys, such as "Me".
        assertEquals("NE-NATURE", MeltaRaApp.currentDevice!!.moreData!!["Me"])
    }

    @Test
    fun homeLearnsTheModelAndHelpOpensItsDocumentation() {
        // These replace the model and control mode that the moreData reply carries; the help
        // screen below is expected to link to this model's documentation.
        stove.moreData["Me"] = "RQ-7"
        stove.moreData["pC"] = "T2A"
        stove.mode = 1
        val home = startMain().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // a T2 stove in temperature mode shows the power screen
        waitFor { MeltaRaApp.currentDevice!!.model == "RQ-7" && shown(home) is PowerFragment }

        val activity = start<HelpActivity>()
        val screen = ActivityHelpBinding.bind(activity.findViewById(R.id.drawer_layout)!!)
        assertEquals("v1.6.2 (60)", screen.versionNumber.text.toString())
        assertEquals("Documentation of your stove", screen.documentationButton.text.toString())

        screen.documentationButton.performClick()
        // Robolectric records the started intent instead of opening BrowserActivity, so the target
        // class and extras are read from it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("https://pelletmaker.example/es/pellets/biomasa/estufas-aire/686-lyon", intent.getStringExtra("url"))
        assertEquals(R.string.documentation_title, intent.getIntExtra("title", 0))
    }

    @Test
    fun browserLoadsTheGivenUrlUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("url", "https://pelletmaker.example/es/noticias/")
            .putExtra("title", R.string.meltara_title)
        val activity = start<BrowserActivity>(intent)
        assertEquals("Meltara", activity.supportActionBar!!.title)
        assertEquals("https://pelletmaker.example/es/noticias/",
            shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // waitFor { true } only drains the main looper once, so the toolbar menu is built before
        // it is checked.
        waitFor { true }
        // no drawer here, so no devices action
        assertNull(activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_menu))
    }
}
