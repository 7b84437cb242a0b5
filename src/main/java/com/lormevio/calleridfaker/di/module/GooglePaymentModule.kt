/*
 * Binds GooglePaymentRepository to GooglePaymentStorage, so anything asking for the repository
 * interface receives the storage implementation.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.data.storage.GooglePaymentStorage
import com.lormevio.domain.repository.GooglePaymentRepository

import dagger.Binds
import dagger.Module

@Module
interface GooglePaymentModule {

    @Binds
    fun provideGooglePaymentRepository(storage: GooglePaymentStorage): GooglePaymentRepository

}
