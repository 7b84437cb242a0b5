/*
 * Builds Intents that open the setup and payment screens from a context.
 */
package com.lormevio.ui.base

import android.content.Context
import android.content.Intent

interface INavigator {
    fun getSetupIntent(context: Context): Intent
    fun getPaymentIntent(context: Context): Intent
}
