/*
 * Binds straight to MeltaRaApp.devices on each bind and count, holding no copy, so BaseActivity's
 * notifyDataSetChanged is what redraws it after the list or the current device changes. Row menus
 * and taps go to the activity.
 */
package com.meltara.meltara.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.databinding.ViewholderProductsBinding
import com.meltara.meltara.ui.base.BaseActivity

/**
 * The app's devices in the drawer, the current one highlighted; a tap selects a device.
 */
class ProductsAdapter(private val activity: BaseActivity) : RecyclerView.Adapter<ProductsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        val binding = ViewholderProductsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductsViewHolder(binding, parent.context)
    }

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
        val device = MeltaRaApp.devices[position]
        // Highlighted by equality with the current device.
        holder.configureFields(device, device == MeltaRaApp.currentDevice)
        holder.setMenuItemClickListener(activity)
        // Captures the device bound here; selecting it saves it as current and recreates the
        // screen.
        holder.itemView.setOnClickListener { activity.selectDevice(device) }
    }

    override fun getItemCount(): Int = MeltaRaApp.devices.size
}
