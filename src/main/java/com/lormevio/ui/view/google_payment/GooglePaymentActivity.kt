/*
 * Hosts the Google payment fragment and acts as its listener: a confirmed successful payment
 * closes the screen, and a terms link is opened with an ACTION_VIEW intent for the parsed URL.
 */
package com.lormevio.ui.view.google_payment

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class GooglePaymentActivity : BaseActivity(R.layout.activity_google_payment),
    GooglePaymentFragment.GooglePaymentFragmentListener {


    override fun fragment(): GooglePaymentFragment {
        return GooglePaymentFragment.getInstance()
    }

    override fun onSuccessfulPayment() {
        finish()
    }

    override fun onTermsClicked(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, GooglePaymentActivity::class.java)
    }
}
