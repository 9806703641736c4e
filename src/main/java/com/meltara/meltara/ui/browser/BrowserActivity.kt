/*
 * A plain web page screen whose up button closes it; it never shows the progress veil and sets no
 * drawer, so BaseActivity adds no devices action to its menu.
 */
package com.meltara.meltara.ui.browser

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.meltara.meltara.R
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.ui.base.BaseActivity

/**
 * Shows the "url" extra in a web view, under the "title" extra, a string id.
 */
class BrowserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            // Without a "title" extra the bar shows the app's name.
            setTitle(intent.getIntExtra("title", R.string.app_name))
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        findViewById<WebView>(R.id.web_view)?.apply {
            // A WebViewClient keeps links loading inside this view instead of handing them to
            // another app.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }

    override fun shouldShowProgress(operation: Operations): Boolean = false
}
