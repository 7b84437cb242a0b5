/*
 * Makes SignUpConfirmEmailFragment's email injectable as an unqualified String; lacking a
 * qualifier, it is the String binding in that graph.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.sign_up_confirmation_email.SignUpConfirmEmailFragment

import dagger.Module
import dagger.Provides

@Module
class SignUpConfirmEmailFragmentModule {

    @PerActivity
    @Provides
    fun provideEmail(fragment: SignUpConfirmEmailFragment): String = fragment.email

}
