package com.lormevio.calleridfaker.di.module

import android.content.Context
import android.os.Build

import com.lormevio.calleridfaker.App
import com.lormevio.data.storage.JsonAccountStorage
import com.lormevio.data.storage.TapJoyStorage
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.ProfileType
import com.lormevio.domain.model.SystemInfo
import com.lormevio.domain.repository.AdsRepository
import com.lormevio.domain.repository.LocalAuthRepository
import com.lormevio.ui.R
import com.lormevio.ui.base.INavigator
import com.lormevio.ui.base.Navigator

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module(includes = [AppModule.Bindings::class])
class AppModule {

    @AppContext
    @Provides
    fun provideAppContext(app: App): Context = app

    @Named(value = "AppName")
    @Provides
    fun provideAppName(@AppContext context: Context): String = context.getString(R.string.app_name)

    @Named(value = "JsonAccountFilename")
    @Provides
    fun provideJsonAccountFilename(): String = JSON_ACCOUNT_FILENAME

    @Named(value = "TapJoySDKKey")
    @Provides
    fun provideTapJoySDKKey(@AppContext context: Context): String = context.getString(R.string.tapjoy_sdk_key)

    @Named(value = "AdMobRewardedVideoAd")
    @Provides
    fun provideAdMobRewardedVideoAd(@AppContext context: Context): String =
            context.getString(R.string.admob_rewarded_video_ad)

    /**
     * Only the exact value "New" gives ProfileType.New; anything else gives the older PIN profile.
     */
    @Named(value = "ProfileType")
    @Provides
    fun provideProfileType(@AppContext context: Context): ProfileType =
            if (context.getString(R.string.profile_type) == "New") ProfileType.New else ProfileType.Old

    @Suppress("DEPRECATION")
    @Named(value = "SystemInfo")
    @Provides
    fun provideSystemInfo(@AppContext context: Context): SystemInfo {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return SystemInfo(
                packageInfo.versionName ?: "",
                packageInfo.versionCode,
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.DEVICE,
                Build.DISPLAY,
                Build.BRAND)
    }

    @Module
    interface Bindings {

        @Binds
        fun provideLocalAuthRepository(storage: JsonAccountStorage): LocalAuthRepository

        @Binds
        fun provideAdsRepository(storage: TapJoyStorage): AdsRepository

        @Binds
        fun provideNavigator(navigator: Navigator): INavigator

    }

    companion object {
        /**
         * The file lives in the app's files directory and holds the account's PIN.
         */
        const val JSON_ACCOUNT_FILENAME = "account.json"
    }

}
