/*
 * Maps each domain repository interface to its storage implementation in the data layer, so code
 * depending on a repository receives the matching storage class. With @Binds, Dagger hands out the
 * storage instance itself, and its scope is whatever scope the storage class declares. Adding a
 * repository means adding one abstract binding here whose parameter type implements the return
 * type.
 */
package com.lormevio.calleridfaker.di.module

import com.lormevio.data.storage.AccountStorage
import com.lormevio.data.storage.BsdClientStorage
import com.lormevio.data.storage.ContactsStorage
import com.lormevio.data.storage.DeviceStorage
import com.lormevio.data.storage.FaqStorage
import com.lormevio.data.storage.RemoteConfigStorage
import com.lormevio.domain.repository.AccountRepository
import com.lormevio.domain.repository.BsdClientRepository
import com.lormevio.domain.repository.ContactsRepository
import com.lormevio.domain.repository.DeviceRepository
import com.lormevio.domain.repository.FaqRepository
import com.lormevio.domain.repository.RemoteConfigRepository

import dagger.Binds
import dagger.Module

@Module
interface RepositoriesModule {

    @Binds
    fun provideAccountRepository(storage: AccountStorage): AccountRepository

    @Binds
    fun provideBsdClientRepository(storage: BsdClientStorage): BsdClientRepository

    @Binds
    fun provideDeviceRepository(storage: DeviceStorage): DeviceRepository

    @Binds
    fun provideFaqRepository(storage: FaqStorage): FaqRepository

    @Binds
    fun provideRemoteConfigRepository(storage: RemoteConfigStorage): RemoteConfigRepository

    @Binds
    fun provideContactsRepository(storage: ContactsStorage): ContactsRepository

}
