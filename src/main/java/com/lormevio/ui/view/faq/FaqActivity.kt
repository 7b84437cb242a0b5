/*
 * Hosts the FAQ screen: BaseActivity gets the layout, fragment() supplies a new FaqFragment, and
 * getCallingIntent builds the launch intent.
 */
package com.lormevio.ui.view.faq

import android.content.Context
import android.content.Intent

import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class FaqActivity : BaseActivity(R.layout.activity_faq) {


    override fun fragment(): FaqFragment {
        return FaqFragment.getInstance()
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, FaqActivity::class.java)
    }
}
