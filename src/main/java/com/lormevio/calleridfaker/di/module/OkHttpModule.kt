package com.lormevio.calleridfaker.di.module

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

        // Network interceptors run after redirects and retries, and they see the request as
        // actually sent.
        for (it in networkInterceptors)
            clientBuilder.addNetworkInterceptor(it)

        return clientBuilder.build()
    }

    @Named(value = "NetworkInterceptor")
    @IntoSet
    @Provides
    fun provideLogInterceptor(): Interceptor {
        // BODY level logs headers and full request and response bodies for every call.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    companion object {
        /**
         * This value is in seconds. It applies separately to connect, read and write.
         */
        const val TIME_OUT = 30L
    }

}
