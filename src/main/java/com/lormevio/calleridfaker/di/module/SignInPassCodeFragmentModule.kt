/*
 * Makes SignInPassCodeFragment's email injectable as an unqualified String, read once per activity
 * scope.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.sign_in_passcode.SignInPassCodeFragment

import dagger.Module
import dagger.Provides

@Module
class SignInPassCodeFragmentModule {

    @PerActivity
    @Provides
    fun provideEmail(fragment: SignInPassCodeFragment): String = fragment.email

}
