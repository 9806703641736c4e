package com.meltara.meltara.ui.products

import android.view.View

/**
 * Receives the options menu choices of a device row; view is the row.
 */
interface ProductActionListener {
    fun onProductSettings(view: View)
    fun onProductDelete(view: View)
}
