/*
 * Makes SignUpPassCodeFragment's email injectable as an unqualified String, read from the fragment
 * once per activity scope.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeFragment

import dagger.Module
import dagger.Provides

@Module
class SignUpPassCodeFragmentModule {

    @PerActivity
    @Provides
    fun provideEmail(fragment: SignUpPassCodeFragment): String = fragment.email

}
