package com.lormevio.ui.view.call_history

import android.content.Context
import android.content.Intent
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class CallHistoryActivity : BaseActivity(R.layout.activity_call_history) {

    override fun fragment() = CallHistoryFragment.getInstance()

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, CallHistoryActivity::class.java)
    }
}
