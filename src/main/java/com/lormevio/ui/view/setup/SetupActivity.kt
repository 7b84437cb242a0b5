package com.lormevio.ui.view.setup

import android.content.Context
import android.content.Intent
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.view.main.MainActivity

class SetupActivity : BaseActivity(R.layout.activity_setup), SetupFragment.SetupFragmentListener {

    override fun fragment() = SetupFragment.getInstance()

    override fun onSuccess() {
        startActivity(MainActivity.getCallingIntent(this))
        finish()
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, SetupActivity::class.java)
    }
}
