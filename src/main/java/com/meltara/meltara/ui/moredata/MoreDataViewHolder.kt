package com.meltara.meltara.ui.moredata

import androidx.recyclerview.widget.RecyclerView
import com.meltara.meltara.databinding.ViewholderMoreDataBinding

/**
 * One reading of the more data list: its title and its value.
 */
class MoreDataViewHolder(val binding: ViewholderMoreDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setValues(title: String, value: String) {
        binding.settingViewholderTitle.text = title
        binding.settingViewholderValue.text = value
    }
}
