package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.domain.model.ServerCall
import com.lormevio.ui.view.call.CallFragment

import dagger.Module
import dagger.Provides

@Module
class CallFragmentModule {

    @PerActivity
    @Provides
    fun provideServerCall(fragment: CallFragment): ServerCall = fragment.serverCall

}
