/*
 * Supplies the Activity hosting GooglePaymentFragment, cached per activity scope; the `!!` throws
 * if the fragment is not attached yet.
 */
package com.lormevio.calleridfaker.di.module

import android.app.Activity

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.google_payment.GooglePaymentFragment

import dagger.Module
import dagger.Provides

@Module
class GooglePaymentFragmentModule {

    @PerActivity
    @Provides
    fun provideGooglePaymentActivity(fragment: GooglePaymentFragment): Activity = fragment.activity!!

}
