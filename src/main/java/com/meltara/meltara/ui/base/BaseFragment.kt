package com.meltara.meltara.ui.base

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.meltara.meltara.MeltaRaApp
import com.meltara.meltara.R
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

    /**
     * Tells the user that the stove refused or missed a change; callable from any thread.
     */
    protected fun showOperationError(error: String?) {
        activity?.runOnUiThread {
            Toast.makeText(activity, getString(R.string.operation_error, error), Toast.LENGTH_LONG).show()
        }
    }
}
