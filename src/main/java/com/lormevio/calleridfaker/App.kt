package com.lormevio.calleridfaker

import com.lormevio.calleridfaker.di.DaggerAppComponent
import com.lormevio.ui.base.IApplicationListener

import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

import javax.inject.Inject

import timber.log.Timber

class App : DaggerApplication() {

    @Inject
    lateinit var applicationListeners: Set<@JvmSuppressWildcards IApplicationListener>

    override fun onCreate() {
        Timber.plant(Timber.DebugTree())
        // DaggerApplication injects this instance in super.onCreate.
        super.onCreate()
        for (it in applicationListeners)
            it.onCreate(this)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
            DaggerAppComponent.builder().create(this)

}
