/*
 * Shows the current device's extra readings as a scrolling key/value list, with the model and
 * serial moved out into header labels. onCreate first draws whatever values were last stored on
 * the device. onStart then starts a timer that asks MeltaraProxy for fresh data at once and every
 * 10 seconds, until onStop cancels it. Each successful reply is stored on the device, persisted
 * through MeltaRaApp.saveDevices, and repainted, so the cached copy shown on the next visit is the
 * latest one.
 */
package com.meltara.meltara.ui.moredata

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.Operations
import com.meltara.meltara.constants.truncateZeros
import com.meltara.meltara.databinding.ActivityMoreDataBinding
import com.meltara.meltara.listener.proxy.GetMoreDataRequestListener
import com.meltara.meltara.models.MoreDataResponse
import com.meltara.meltara.proxy.MeltaraProxy
import com.meltara.meltara.ui.base.BaseActivity
import java.util.Timer
import kotlin.concurrent.timer

class MoreDataActivity : BaseActivity(), GetMoreDataRequestListener {

    private lateinit var binding: ActivityMoreDataBinding

    private lateinit var moreDataAdapter: MoreDataAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * This backing list is shared with the adapter. paintData clears and refills this same
     * instance, so the adapter always holds the same reference.
     */
    private val items = ArrayList<Pair<String, String>>()

    private var timer: Timer? = null

    // Keys left out of the list
    private val itemsToIgnore = arrayOf("Me", "Ns", "Am", "error_get_menu2")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMoreDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        setDrawerLayout(findViewById(R.id.drawer_layout))
        configureNavigationView()

        moreDataAdapter = MoreDataAdapter(this)
        viewManager = LinearLayoutManager(this)

        moreDataAdapter.setItems(items)

        recyclerView = findViewById<RecyclerView>(R.id.more_data_recycler).apply {
            // This tells RecyclerView that content changes never alter its own size, so it can
            // skip relaying itself out on updates.
            setHasFixedSize(true)

            layoutManager = viewManager
            adapter = moreDataAdapter
        }

        // Jumps straight to the first row, because scrollToPosition does not animate.
        binding.goUpButton.setOnClickListener { viewManager.scrollToPosition(0) }

        if (MeltaRaApp.currentDevice?.moreData != null)
            paintData(MeltaRaApp.currentDevice!!.moreData!!)
    }

    override fun onStart() {
        super.onStart()
        // Refresh the data every 10 seconds while visible
        timer = timer("moreData", false, 0, 10000) { MeltaraProxy.getMoreData(this@MoreDataActivity) }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling stops further runs. The next onStart creates a new Timer, so leaving and
        // returning restarts polling with an immediate fetch.
        timer?.cancel()
    }

    override fun onGetMoreDataError(data: String) {
    }

    override fun onGetMoreDataSuccess(data: MoreDataResponse) {
        // The reply is stored before painting, so onCreate can show these values the next time the
        // screen opens.
        MeltaRaApp.currentDevice!!.moreData = data.value
        MeltaRaApp.saveDevices(this)

        paintData(data.value)
    }

    private fun paintData(data: Map<String, String>) {
        // The timer runs on a background thread, so the callback may arrive off the main thread.
        // For that reason, all list and view changes are posted to the UI thread.
        runOnUiThread {
            items.clear()

            for ((key, value) in data) {
                // Ignored keys are skipped here but still read below. For example, {Me=X, Ns=0012,
                // T=40} yields the single row T/40 and fills both header labels. Rows follow the
                // map's iteration order.
                if (!itemsToIgnore.contains(key))
                    items.add(Pair(key, value))
            }

            moreDataAdapter.setItems(items)
            moreDataAdapter.notifyDataSetChanged()

            // A missing key gives null, which leaves the label empty.
            binding.modelLabel.text = data["Me"]
            binding.serialLabel.text = data["Ns"]?.truncateZeros()
        }
    }

    override fun shouldShowProgress(operation: Operations): Boolean {
        // Every operation falls into the else branch, so this screen never shows a progress
        // indicator.
        return when (operation) {
            else -> false
        }
    }
}
