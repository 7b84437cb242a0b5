package com.lormevio.calleridfaker.di.module

import android.app.Activity

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.domain.model.CallLog
import com.lormevio.ui.view.call_details.CallDetailsFragment

import dagger.Module
import dagger.Provides

@Module
class CallDetailsFragmentModule {

    @PerActivity
    @Provides
    fun provideCallLog(fragment: CallDetailsFragment): CallLog = fragment.callLog

    @PerActivity
    @Provides
    fun provideCallDetailsActivity(fragment: CallDetailsFragment): Activity = fragment.activity!!

}
