package com.meltara.meltara.ui.base

import androidx.fragment.app.Fragment
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.models.FetchDataResponse

/**
 * A screen part that shows the stove status its activity hands on.
 */
abstract class BaseFragment : Fragment() {

    open fun update(data: FetchDataResponse, scheduleActive: Boolean) {}

    /**
     * Shows the last status at once, before the next poll.
     */
    protected fun showLastStatus() {
        MeltaRaApp.stoveStatus?.let { update(it, (activity as? BaseActivity)?.scheduleActive == true) }
    }
}
