/*
 * Carries a CallLog in its intent and reads it back to build the details fragment; start it
 * through getCallingIntent so that the extra is present.
 */
package com.lormevio.ui.view.call_details

import android.content.Context
import android.content.Intent
import com.lormevio.domain.model.CallLog
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class CallDetailsActivity : BaseActivity(R.layout.activity_call_details) {
    override fun fragment(): CallDetailsFragment = CallDetailsFragment.getInstance(getCallLog())

    /**
     * The cast fails when the CALL_LOG extra is absent.
     */
    private fun getCallLog() = intent.getParcelableExtra<CallLog>(CALL_LOG) as CallLog

    companion object {
        private const val CALL_LOG = "CALL_LOG"

        fun getCallingIntent(context: Context, callLog: CallLog): Intent =
            Intent(context, CallDetailsActivity::class.java).putExtra(CALL_LOG, callLog)
    }
}
