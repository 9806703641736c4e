/*
 * Turns a collection of key/value pairs into labelled rows for a RecyclerView. setItems keeps only
 * known keys and puts them in a fixed display order. It swaps each key for a localised title and
 * some values for friendlier text, then replaces the list and redraws. The label table depends on
 * whether the app's current device is flagged as ACS, so that device must be set before setItems
 * runs.
 */
package com.meltara.meltara.ui.moredata

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
import com.meltara.meltara.constants.Constants
import com.meltara.meltara.constants.truncateZeros
import com.meltara.meltara.databinding.ViewholderMoreDataBinding

class MoreDataAdapter(val context: Context) :
    RecyclerView.Adapter<MoreDataViewHolder>() {
    /**
     * Holds already-translated (title, value) rows; only setItems changes it, and it always clears
     * the list before refilling it.
     */
    private val items: MutableList<Pair<String, String>> = mutableListOf()

    /**
     * Key-to-label table used when the current device's ACS flag is false or null; it has no Rt or
     * Pa entry, so an Rt item is dropped for these devices.
     */
    private val moreDataAire = mapOf(
        Pair("Me", R.string.me_label),
        Pair("Vs", R.string.vs_label),
        Pair("Tp", R.string.tp_label),
        Pair("Tn", R.string.tn_label),
        Pair("Ex", R.string.ex_label),
        Pair("Da", R.string.da_label),
        Pair("Es", R.string.es_label),
        Pair("Ne", R.string.ne_label),
        Pair("Nh", R.string.nh_label),
        Pair("Pn", R.string.pn_label),
        Pair("Pf", R.string.pf_label),
        Pair("Re", R.string.re_label),
        Pair("pC", R.string.pc_label),
        Pair("Th", R.string.th_label),
        Pair("Ta", R.string.ta_label),
        Pair("Co", R.string.co_label),
        Pair("Dp", R.string.dp_label),
        Pair("Ni", R.string.ni_label),
        Pair("Fu", R.string.fu_label),
        Pair("Ns", R.string.ns_label),
        Pair("Tx", R.string.tx_label),
        Pair("get_alarmas", R.string.get_alarmas_label),
        Pair("respuesta", R.string.respuesta_label),
    )
    /**
     * Holds the same keys as the other table plus Rt and Pa, with different labels for Tn and Co.
     */
    private val moreDataACS = mapOf(
        Pair("Me", R.string.me_label),
        Pair("Vs", R.string.vs_label),
        Pair("Tp", R.string.tp_label),
        Pair("Tn", R.string.tn_label_acs),
        Pair("Ex", R.string.ex_label),
        Pair("Da", R.string.da_label),
        Pair("Es", R.string.es_label),
        Pair("Ne", R.string.ne_label),
        Pair("Nh", R.string.nh_label),
        Pair("Pn", R.string.pn_label),
        Pair("Pf", R.string.pf_label),
        Pair("Re", R.string.re_label),
        Pair("pC", R.string.pc_label),
        Pair("Th", R.string.th_label),
        Pair("Ta", R.string.ta_label),
        Pair("Co", R.string.co_label_acs),
        Pair("Dp", R.string.dp_label),
        Pair("Ni", R.string.ni_label),
        Pair("Fu", R.string.fu_label),
        Pair("Ns", R.string.ns_label),
        Pair("Rt", R.string.rt_label),
        Pair("Pa", R.string.pa_label),
        Pair("Tx", R.string.tx_label),
        Pair("get_alarmas", R.string.get_alarmas_label),
        Pair("respuesta", R.string.respuesta_label),
    )

    /**
     * Serves as both whitelist and display order: unlisted keys are discarded, and matching is
     * case-sensitive, so "pc" would not match "pC".
     */
    private val moreDataOrder = listOf(
        "Ne",
        "Es",
        "Nh",
        "pC",
        "Ta",
        "Tn",
        "Rt",
        "Tx",
        "Fu",
        "Vs",
        "get_alarmas",
    )

    /**
     * Fuel codes that get a readable name; any other integer is shown as its digits.
     */
    private val fuel = mapOf(
        Pair(0, R.string.fuel_00_label),
        Pair(1, R.string.fuel_01_label),
        Pair(2, R.string.fuel_02_label),
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreDataViewHolder {
        val binding = ViewholderMoreDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MoreDataViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MoreDataViewHolder, position: Int) {
        val item = items[position]
        holder.setValues(item.first, item.second)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: Collection<Pair<String, String>>) {
        items.clear()
        // Example: input Vs, Ne and an unknown Xx yields Ne (index 0), then Vs (index 9); the sort
        // is stable, so repeated keys keep their input order.
        val orderedItems = newItems
            .filter { it.first in moreDataOrder }
            .sortedBy { moreDataOrder.indexOf(it.first) }

        val mappedItems = mutableListOf<Pair<String, String>>()
        val moreData = if (MeltaRaApp.currentDevice!!.isACS == true) moreDataACS else moreDataAire

        for (item in orderedItems) {
            var value = item.second
            // Fu values must be mapped to the respective fuel name, instead of the int representation
            if (item.first.lowercase() == "fu") {
                // A non-integer Fu value makes toInt throw NumberFormatException; code 1 becomes
                // the fuel_01 label, while code 5 stays "5".
                val fuValue = item.second.toInt()
				if (fuel.containsKey(fuValue)) {
					value = context.getString(fuel[fuValue]!!)
				}
            }
            if (moreData.containsKey(item.first)) {
                val title = context.getString(moreData[item.first]!!)
                if (listOf("Nh", "Ne", "Ns").contains(item.first)) {
                    val truncatedValue = value.truncateZeros()
                    mappedItems.add(Pair(title, truncatedValue))
                } else {
                    mappedItems.add(Pair(title, value))
                }
            }
        }
        // Add the last detected alarm to the displayed info if it matches a known id
        val lastAlarmMessageId = Constants.codAlarms[MeltaRaApp.lastAlarm]
        if (lastAlarmMessageId != null) {
            val alarmsTitle = context.getString(R.string.alarms_title)
            val alarmMessage = context.getString(lastAlarmMessageId)
            mappedItems.add(Pair(alarmsTitle, alarmMessage))
        }

        items.addAll(mappedItems)
        // The whole list is rebuilt, so a full data-set notification is used rather than per-item
        // changes.
        notifyDataSetChanged()
    }
}
