/*
 * Contributes one app-wide IApplicationListener to a multibound set; its onCreate connects the
 * Tapjoy SDK with the key named TapJoySDKKey and SDK logging turned off. The outcome of the
 * connect is only written to Timber, tagged with the module's class name.
 */
package com.lormevio.calleridfaker.di.module

import android.app.Application

import com.lormevio.calleridfaker.di.PerApp
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.ui.base.IApplicationListener
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import java.util.Hashtable

import javax.inject.Named

import timber.log.Timber

@Module
internal class TapJoyModule {

    @PerApp
    @Provides
    @IntoSet
    internal fun provideTapJoy(deviceRepository: DeviceRepository,
                               @Named(value = "TapJoySDKKey") key: String): IApplicationListener {
        return object : IApplicationListener {
            override fun onCreate(application: Application) {
                // The flag map passed to Tapjoy.connect; false keeps the SDK's own logging off.
                val flags = Hashtable<String, Any>()
                flags["TJC_OPTION_ENABLE_LOGGING"] = false

                // Neither callback retries or passes the result on, so a failed connect shows up
                // only in the log.
                Tapjoy.connect(application, key, flags, object : TJConnectListener {
                    override fun onConnectSuccess() {
                        Timber.tag(TAG).i("Tapjoy onConnectSuccess")
                    }

                    override fun onConnectFailure() {
                        Timber.tag(TAG).i("Tapjoy onConnectFailure")
                    }
                })
            }
        }
    }

    companion object {
        /**
         * The simple class name, TapJoyModule, used as the Timber tag.
         */
        private val TAG = TapJoyModule::class.java.simpleName
    }

}
