/*
 * Hosts CallFragment for the single ServerCall passed in the launch Intent, and finishes when the
 * fragment reports the call has ended. getCallingIntent stores the call under SERVER_CALL, and
 * getServerCall reads it back with that same key.
 */
package com.lormevio.ui.view.call

import android.content.Context
import android.content.Intent
import com.lormevio.domain.model.ServerCall
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class CallActivity : BaseActivity(R.layout.activity_call), CallFragment.CallFragmentListener {

    override fun fragment(): CallFragment = CallFragment.getInstance(getServerCall())

    override fun callFinished() {
        finish()
    }

    private fun getServerCall(): ServerCall {
        return intent.getParcelableExtra<ServerCall>(SERVER_CALL)
    }

    companion object {
        private val SERVER_CALL: String = "SERVER_CALL"
        /**
         * Build launch Intents here so the extra key always matches the one getServerCall reads.
         */
        fun getCallingIntent(context: Context, serverCall: ServerCall): Intent {
            val intent =
                Intent(context, CallActivity::class.java)
            intent.putExtra(SERVER_CALL, serverCall)
            return intent
        }
    }

}
