/*
 * Implements INavigator by delegating to each target activity's getCallingIntent, so callers reach
 * the setup and payment screens through the interface.
 */
package com.lormevio.ui.base

import android.content.Context
import android.content.Intent
import com.lormevio.ui.view.payment.BuyCreditsActivity
import com.lormevio.ui.view.setup.SetupActivity
import javax.inject.Inject

class Navigator @Inject constructor() : INavigator {
    override fun getSetupIntent(context: Context): Intent =
        SetupActivity.getCallingIntent(context)

    override fun getPaymentIntent(context: Context): Intent =
        BuyCreditsActivity.getCallingIntent(context)
}
