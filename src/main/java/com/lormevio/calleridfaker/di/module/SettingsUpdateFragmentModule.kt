/*
 * Provides the SettingsUserAccount held by SettingsUpdateFragment so objects built for it can
 * inject it, read once per activity scope.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.calleridfaker.di.PerActivity
import com.lormevio.domain.model.SettingsUserAccount
import com.lormevio.ui.view.settings_update.SettingsUpdateFragment

import dagger.Module
import dagger.Provides

@Module
class SettingsUpdateFragmentModule {

    @PerActivity
    @Provides
    fun provideSettingsUserAccount(fragment: SettingsUpdateFragment): SettingsUserAccount = fragment.settingsUserAccount

}
