package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.auth_choice.AuthChoiceActivity
import com.lormevio.ui.view.call.CallActivity
import com.lormevio.ui.view.call_details.CallDetailsActivity
import com.lormevio.ui.view.call_history.CallHistoryActivity
import com.lormevio.ui.view.faq.FaqActivity
import com.lormevio.ui.view.google_payment.GooglePaymentActivity
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.payment.BuyCreditsActivity
import com.lormevio.ui.view.settings_update.SettingsUpdateActivity
import com.lormevio.ui.view.setup.SetupActivity
import com.lormevio.ui.view.sign_in.SignInActivity
import com.lormevio.ui.view.sign_in_passcode.SignInPassCodeActivity
import com.lormevio.ui.view.sign_up.SignUpActivity
import com.lormevio.ui.view.sign_up_confirmation_email.SignUpConfirmEmailActivity
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeActivity
import com.lormevio.ui.view.sign_up_terms.SignUpTermsActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One injector per Activity, each a child of the app component. Fragments get their own injectors
 * in FragmentBuilderModule, not under these.
 */
@Module
abstract class ActivityBuilderModule {

    @PerActivity
    @ContributesAndroidInjector(modules = [MainActivityModule::class])
    abstract fun contributeMainActivity(): MainActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSetupActivity(): SetupActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeAuthChoiceActivity(): AuthChoiceActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignInActivity(): SignInActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignInPassCodeActivity(): SignInPassCodeActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignUpActivity(): SignUpActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignUpConfirmEmailActivity(): SignUpConfirmEmailActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignUpPassCodeActivity(): SignUpPassCodeActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignUpTermsActivity(): SignUpTermsActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeCallActivity(): CallActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeCallHistoryActivity(): CallHistoryActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeCallDetailsActivity(): CallDetailsActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeBuyCreditsActivity(): BuyCreditsActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeGooglePaymentActivity(): GooglePaymentActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSettingsUpdateActivity(): SettingsUpdateActivity

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeFaqActivity(): FaqActivity

}
