// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig at
// its legacy fetch(long)/activateFetched API. There is no remote server: a fetch completes at once
// and brings no values, so a read gives the static default (false).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseRemoteConfig private constructor() {

    fun fetch(cacheExpirationSeconds: Long): Task<Void> = TaskCompletionSource<Void>().apply { setResult(null) }.task

    /** False: a fetch never brings values to activate. */
    fun activateFetched(): Boolean = false

    fun getBoolean(key: String): Boolean = false

    companion object {
        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
