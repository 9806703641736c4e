/*
 * Shows a help screen whose three buttons each open BrowserActivity with a "url" and a "title"
 * extra. onCreate inflates the view binding, installs the toolbar with an up arrow, hands the
 * drawer layout to BaseActivity, and then wires the buttons. The binding must be assigned before
 * configureButton runs, because every button is reached through it. Button labels are string
 * resources parsed as HTML, so markup inside them renders as styling. The documentation button
 * picks its page when it is clicked, from the model code of the app's current device.
 */
package com.meltara.meltara.ui.help

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.databinding.ActivityHelpBinding
import com.meltara.meltara.ui.base.BaseActivity
import com.meltara.meltara.ui.browser.BrowserActivity

class HelpActivity : BaseActivity() {

    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The drawer layout is handed to BaseActivity before configureNavigationView is called.
        setDrawerLayout(binding.drawerLayout)

        configureNavigationView()

        configureButton()

        // The label is a fixed literal and is not read from package information at runtime.
        binding.versionNumber.text = "v1.6.2 (60)"
    }

    private fun configureButton() {
        binding.meltaraButton.apply {
            // FROM_HTML_MODE_LEGACY puts blank lines between block-level elements, and the
            // resulting Spanned keeps inline tags as styling on the button text.
            text = HtmlCompat.fromHtml(getString(R.string.meltara_button), HtmlCompat.FROM_HTML_MODE_LEGACY)

            setOnClickListener {
                val intent = Intent(this@HelpActivity, BrowserActivity::class.java)
                intent.putExtra("url", "https://pelletmaker-es.example")
                // The title is put in as an Int resource id, not as text, so the receiving
                // activity has to read it as an int extra.
                intent.putExtra("title", R.string.meltara_title)
                startActivity(intent)
            }
        }

        binding.meltaraHomeButton.apply {
            text = HtmlCompat.fromHtml(getString(R.string.meltara_home_button), HtmlCompat.FROM_HTML_MODE_LEGACY)

            setOnClickListener {
                val intent = Intent(this@HelpActivity, BrowserActivity::class.java)
                intent.putExtra("url", "https://my.pelletmaker.example")
                intent.putExtra("title", R.string.meltara_home_title)
                startActivity(intent)
            }
        }

        binding.documentationButton.apply {
            text = HtmlCompat.fromHtml(getString(R.string.documentation_button), HtmlCompat.FROM_HTML_MODE_LEGACY)

            setOnClickListener {
                val intent = Intent(this@HelpActivity, BrowserActivity::class.java)

                // urlForModel is called inside the listener, so the device that is current at
                // click time decides the page, not the device at screen creation.
                intent.putExtra("url", urlForModel())
                intent.putExtra("title", R.string.documentation_title)
                startActivity(intent)
            }
        }
    }

    // Product page for the current device, chosen by its model code
    private fun urlForModel(): String {
        // With no current device or no model, the empty string matches no test below and falls
        // through to the general site at the end.
        val model = MeltaRaApp.currentDevice?.model ?: ""

        // The tests run top to bottom, the first match wins, and all of them ignore case; for
        // example, the model "vn123" passes this first test. This test and the next one return the
        // same page.
        if (model.startsWith("VN", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/44-moon"
        if (model.startsWith("MOON", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/44-moon"
        if (model.startsWith("RQ", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/686-lyon"
        if (model.startsWith("SP", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/153-monaco"
        // Unlike its neighbours, this test looks anywhere in the code and not only at its start,
        // so "NE-NATURE" returns this page instead of the NE page below. "SPNATURE" still returns
        // the SP page above.
        if (model.contains("NATURE", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/143-nature"

        // None of the remaining prefixes is the start of another, so their order only matters
        // relative to the NATURE test above.
        if (model.startsWith("NM", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/152-vigo-ii"
        if (model.startsWith("KP", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/151-keops"
        if (model.startsWith("RP", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/150-paris"
        if (model.startsWith("IM", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/146-praga"
        if (model.startsWith("CO", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/876-estufa-de-pellets-tokio"

        if (model.startsWith("EC", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/145-eco-i"
        if (model.startsWith("VR", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/144-atenas"
        if (model.startsWith("EAM", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/141-eco-ii-insert"
        if (model.startsWith("NE", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/140-eco-iii-insert"

        if (model.startsWith("IP", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/139-cordoba"
        if (model.startsWith("EE", true))
            return "https://pelletmaker.example/es/pellets/biomasa/estufas-aire/142-eco-i-insert"

        // This is the fallback for any model that no rule above matches, including an empty one.
        return "https://pelletmaker-es.example"
    }

    /**
     * No operation on this screen shows the progress indicator.
     */
    override fun shouldShowProgress(operation: Operations): Boolean {
        return false
    }

    companion object {

        private fun blogButtonClick(activity: HelpActivity, view: View) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra("url", "https://pelletmaker.example/es/noticias/")
            intent.putExtra("title", R.string.blog_button)
            activity.startActivity(intent)
        }
    }

}
