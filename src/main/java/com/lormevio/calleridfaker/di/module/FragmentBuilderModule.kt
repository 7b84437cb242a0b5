package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.ui.view.auth_choice.AuthChoiceFragment
import com.lormevio.ui.view.call.CallFragment
import com.lormevio.ui.view.call_details.CallDetailsFragment
import com.lormevio.ui.view.call_history.CallHistoryFragment
import com.lormevio.ui.view.contacts.ContactsDialogFragment
import com.lormevio.ui.view.faq.FaqFragment
import com.lormevio.ui.view.google_payment.GooglePaymentFragment
import com.lormevio.ui.view.main.MainFragment
import com.lormevio.ui.view.payment.BuyCreditsFragment
import com.lormevio.ui.view.settings_update.SettingsUpdateFragment
import com.lormevio.ui.view.setup.SetupFragment
import com.lormevio.ui.view.sign_in.SignInFragment
import com.lormevio.ui.view.sign_in_passcode.SignInPassCodeFragment
import com.lormevio.ui.view.sign_up_confirmation_email.SignUpConfirmEmailFragment
import com.lormevio.ui.view.sign_up_passcode.SignUpPassCodeFragment
import com.lormevio.ui.view.sign_up_terms.SignUpTermsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * One injector per Fragment, each a child of the app component and not of its Activity's, since
 * MainActivityModule and MainFragmentModule both bind Activity. A fragment's activity-bound
 * values come from its own module.
 */
@Module
abstract class FragmentBuilderModule {

    @PerActivity
    @ContributesAndroidInjector(modules = [MainFragmentModule::class])
    abstract fun contributeMainFragment(): MainFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeContactsDialogFragment(): ContactsDialogFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSetupFragment(): SetupFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeAuthChoiceFragment(): AuthChoiceFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeSignInFragment(): SignInFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [SignInPassCodeFragmentModule::class])
    abstract fun contributeSignInPassCodeFragment(): SignInPassCodeFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [SignUpConfirmEmailFragmentModule::class])
    abstract fun contributeSignUpConfirmEmailFragment(): SignUpConfirmEmailFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [SignUpPassCodeFragmentModule::class])
    abstract fun contributeSignUpPassCodeFragment(): SignUpPassCodeFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [SignUpTermsFragmentModule::class])
    abstract fun contributeSignUpTermsFragment(): SignUpTermsFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [CallFragmentModule::class])
    abstract fun contributeCallFragment(): CallFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeCallHistoryFragment(): CallHistoryFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [CallDetailsFragmentModule::class])
    abstract fun contributeCallDetailsFragment(): CallDetailsFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeBuyCreditsFragment(): BuyCreditsFragment

    /**
     * GooglePaymentModule is installed here because GooglePaymentStorage needs the Activity that
     * GooglePaymentFragmentModule binds.
     */
    @PerActivity
    @ContributesAndroidInjector(modules = [GooglePaymentFragmentModule::class, GooglePaymentModule::class])
    abstract fun contributeGooglePaymentFragment(): GooglePaymentFragment

    @PerActivity
    @ContributesAndroidInjector(modules = [SettingsUpdateFragmentModule::class])
    abstract fun contributeSettingsUpdateFragment(): SettingsUpdateFragment

    @PerActivity
    @ContributesAndroidInjector
    abstract fun contributeFaqFragment(): FaqFragment

}
