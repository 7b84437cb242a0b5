/*
 * Builds the OkHttpClient from a named set of network interceptors that any module can add to with
 * @IntoSet, and contributes an HTTP logging interceptor to that set. The connect, read and write
 * timeouts are all set to TIME_OUT seconds.
 */
package com.lormevio.calleridfaker.di.module

import android.content.Context
import android.content.pm.ApplicationInfo
import com.lormevio.domain.AppContext
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import java.util.concurrent.TimeUnit

import javax.inject.Named

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class OkHttpModule {

    @Provides
    fun provideOkHttp(@Named(value = "NetworkInterceptor") networkInterceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)

        // An empty set is allowed and yields a client with no network interceptors.
        for (it in networkInterceptors)
            clientBuilder.addNetworkInterceptor(it)

        return clientBuilder.build()
    }

    @Named(value = "NetworkInterceptor")
    @IntoSet
    @Provides
    fun provideLogInterceptor(@AppContext context: Context): Interceptor {
        // BODY level logs headers and full request and response bodies, so only a debuggable build
        // logs; any other logs nothing.
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        return HttpLoggingInterceptor().setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
    }

    companion object {
        /**
         * Applied separately to connect, read and write, so one call can last longer than 30
         * seconds in total.
         */
        const val TIME_OUT = 30L
    }

}
