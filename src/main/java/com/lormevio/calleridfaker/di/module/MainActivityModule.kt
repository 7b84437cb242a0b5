/*
 * Exposes the injected MainActivity under the plain Activity type, with no scope annotation.
 */
package com.lormevio.calleridfaker.di.module

import android.app.Activity

import com.lormevio.ui.view.main.MainActivity

import dagger.Module
import dagger.Provides

@Module
class MainActivityModule {

    @Provides
    fun provideMainActivity(activity: MainActivity): Activity = activity

}
