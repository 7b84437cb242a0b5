/*
 * Makes the SignUpPasswordForm carried by SignUpTermsFragment injectable, reading it from the
 * fragment once and reusing it within the activity scope.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.domain.model.SignUpPasswordForm
import com.lormevio.ui.view.sign_up_terms.SignUpTermsFragment

import dagger.Module
import dagger.Provides

@Module
class SignUpTermsFragmentModule {

    @PerActivity
    @Provides
    fun provideSignUpPasswordForm(fragment: SignUpTermsFragment): SignUpPasswordForm = fragment.signUpPasswordForm

}
