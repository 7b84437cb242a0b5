package com.lormevio.calleridfaker.di

import com.lormevio.calleridfaker.App
import com.lormevio.calleridfaker.di.module.ActivityBuilderModule
import com.lormevio.calleridfaker.di.module.AppModule
import com.lormevio.calleridfaker.di.module.FragmentBuilderModule
import com.lormevio.calleridfaker.di.module.OkHttpModule
import com.lormevio.calleridfaker.di.module.RepositoriesModule
import com.lormevio.calleridfaker.di.module.TapJoyModule

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

/**
 * GooglePaymentModule is not here: its storage needs an Activity, so GooglePaymentFragment's
 * injector installs it.
 */
@PerApp
@Component(modules = [
    AndroidSupportInjectionModule::class,
    AppModule::class,
    RepositoriesModule::class,
    OkHttpModule::class,
    TapJoyModule::class,
    ActivityBuilderModule::class,
    FragmentBuilderModule::class
])
interface AppComponent : AndroidInjector<App> {

    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<App>()

}
