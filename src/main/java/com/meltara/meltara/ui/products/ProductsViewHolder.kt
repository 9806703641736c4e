/*
 * Binds one saved device to a list row, showing its alias, serial number and a picture chosen from
 * the model code, with a different background when the row is selected. Each row's options button
 * opens a popup menu whose settings and delete entries are forwarded, with the row view, to a
 * ProductActionListener. The listener is stored separately and read only when a menu item is
 * clicked, so it can be set before or after configureFields. Reflection is used to make the popup
 * show its item icons.
 */
package com.meltara.meltara.ui.products

import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.meltara.meltara.R
import com.meltara.meltara.databinding.ViewholderProductsBinding
import com.meltara.meltara.models.DeviceModel

class ProductsViewHolder(
    val binding: ViewholderProductsBinding,
    val ctx: Context,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Nullable; with no listener set, menu clicks do nothing beyond closing the popup.
     */
    private var menuItemClickListener : ProductActionListener?  = null

    /**
     * Meant to run on every bind; the background is set in both branches so a recycled row never
     * keeps the previous device's highlight.
     */
    fun configureFields(device: DeviceModel, isSelected: Boolean) {
        binding.deviceAlias.setText(device.alias)
        binding.serialNumber.setText(device.serialNumber)
        binding.deviceImage.setImageResource(getDeviceIcon(device))

        if (isSelected) {
            binding.rootContainer.setBackgroundResource(R.drawable.bg_rounded_green_transparent)
        } else {
            binding.rootContainer.setBackgroundResource(R.drawable.bg_rounded_gray)
        }
                // Configuramos el listener del icono
        binding.deviceOptions.setOnClickListener { view ->
            // Creamos el popup menu
            val popup = PopupMenu(itemView.context, view)
            // A new PopupMenu is built and inflated on every tap, anchored to the tapped options
            // view.
            popup.inflate(R.menu.product_menu)
            popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.product_menu_settings -> menuItemClickListener?.onProductSettings(itemView)
                    R.id.product_menu_delete -> menuItemClickListener?.onProductDelete(itemView)
                }
                // Returning true marks the click as handled for every item, including ones not
                // matched above.
                true
            }
            // The platform PopupMenu keeps its helper in the private field mPopup, and calling its
            // setForceShowIcon(true) by reflection makes menu icons visible. If the field or
            // method is not found, the exception is printed and the finally block still shows the
            // menu, without icons.
            try {
                val fields = PopupMenu::class.java.getDeclaredField("mPopup")
                fields.isAccessible = true
                val mPopup = fields[popup]
                mPopup.javaClass
                    .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                    .invoke(mPopup, true)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Mostramos el menú
                popup.show()
            }
        }
    }

    /**
     * Passing null clears the callback.
     */
    fun setMenuItemClickListener(listener: ProductActionListener?){
        menuItemClickListener = listener
    }

    private fun getHeatpumpsIcon(device: DeviceModel): Int {
        return R.drawable.ecogeo_basic
    }


    /**
     * Tests model prefixes case-insensitively in the order written, and the first match wins.
     * Example: "ne120" fails every earlier test and matches "NE", giving ecoiii. "cn nature"
     * matches "CN" first and gets cantina_nova, because the "nature" substring check comes last.
     * Anything unmatched falls back to basic.
     */
    private fun getDeviceIcon(device: DeviceModel): Int {
        return when {
            device.model.startsWith("IP", true) -> R.drawable.cordoba
            device.model.startsWith("CC", true) -> R.drawable.cordoba_canalizable
            device.model.startsWith("CV", true) -> R.drawable.vap
            device.model.startsWith("CG", true) -> R.drawable.vap
            device.model.startsWith("CW", true) -> R.drawable.vap5_20
            device.model.startsWith("CJ", true) -> R.drawable.cantina_nova
            device.model.startsWith("CL", true) -> R.drawable.cantina_nova
            device.model.startsWith("CLM", true) -> R.drawable.cantina_nova
            device.model.startsWith("CM", true) -> R.drawable.cantina
            device.model.startsWith("CN", true)-> R.drawable.cantina_nova
            device.model.startsWith("CS", true) -> R.drawable.cantina_super
            device.model.startsWith("CO", true) -> R.drawable.tokio
            device.model.startsWith("CP", true) -> R.drawable.venecia
            device.model.startsWith("CQ", true) -> R.drawable.ibiza
            device.model.startsWith("CT", true) -> R.drawable.teide
            device.model.startsWith("EA", true) -> R.drawable.eco_ii
            device.model.startsWith("EC", true) -> R.drawable.eco_i
            device.model.startsWith("EE", true) -> R.drawable.eco_i_insert
            device.model.startsWith("NC", true) -> R.drawable.ecoiii
            device.model.startsWith("NE", true) -> R.drawable.ecoiii
            device.model.startsWith("EH", true) -> R.drawable.dublin
            device.model.startsWith("EP", true) -> R.drawable.london
            device.model.startsWith("GM", true) -> R.drawable.kiev
            device.model.startsWith("GN", true) -> R.drawable.kiev_insert
            device.model.startsWith("GO", true) -> R.drawable.oslo
            device.model.startsWith("GS", true) -> R.drawable.oslo_insert
            device.model.startsWith("H16", true) -> R.drawable.hidrocooper
            device.model.startsWith("H24", true) -> R.drawable.hidrocooper
            device.model.startsWith("HS", true) -> R.drawable.hidrocooper_super
            device.model.startsWith("HN", true) -> R.drawable.aveiro
            device.model.startsWith("IM", true) -> R.drawable.praga
            device.model.startsWith("KC", true) -> R.drawable.milan
            device.model.startsWith("KI", true) -> R.drawable.boston
            device.model.startsWith("KP", true) -> R.drawable.keops
            device.model.startsWith("NM", true) -> R.drawable.vigo
            device.model.startsWith("VN", true) -> R.drawable.vigo
            device.model.startsWith("MOON", true) -> R.drawable.moon
            device.model.startsWith("RP", true) -> R.drawable.paris
            device.model.startsWith("RQ", true) -> R.drawable.lyon
            device.model.startsWith("SI", true) -> R.drawable.superinsert
            device.model.startsWith("SP", true) -> R.drawable.monaco
            device.model.startsWith("VC", true) -> R.drawable.dubai
            device.model.startsWith("VPA", true) -> R.drawable.bolonia
            device.model.startsWith("VR", true) -> R.drawable.atenas
            device.model.contains("nature", true) -> R.drawable.nature
            else -> R.drawable.basic
        }
    }
}
