/*
 * Provides MainFragment's host Activity, scoped per activity; the `!!` throws NullPointerException
 * if the fragment is not yet attached.
 */
package com.lormevio.calleridfaker.di.module

import android.app.Activity

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.main.MainFragment

import dagger.Module
import dagger.Provides

@Module
class MainFragmentModule {

    @PerActivity
    @Provides
    fun provideMainActivity(fragment: MainFragment): Activity = fragment.activity!!

}
