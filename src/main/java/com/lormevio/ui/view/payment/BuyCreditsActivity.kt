/*
 * Hosts the purchase screen and handles the fragment's two callbacks. A terms link opens in
 * whichever app handles ACTION_VIEW for that URI, and a successful payment closes this activity.
 */
package com.lormevio.ui.view.payment

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class BuyCreditsActivity: BaseActivity(R.layout.activity_buy_credits),
    BuyCreditsFragment.BuyCreditsFragmentListener {

    override fun fragment(): BuyCreditsFragment = BuyCreditsFragment.getInstance()

    override fun onTermsClicked(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    override fun onSuccessfulPayment() {
        finish()
    }

    companion object {
        fun getCallingIntent(context: Context) = Intent(context, BuyCreditsActivity::class.java)
    }
}
