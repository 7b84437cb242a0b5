// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig at
// its legacy fetch(long)/activateFetched API. There is no remote server: a fetch completes at once
// and brings no values, so a read gives the static default (false).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseRemoteConfig private constructor() {

    private val activeValues = HashMap<String, String>()
    private var fetchedValues: Map<String, String>? = null

    /** Fetches the server's values; the stand-in's (absent) server holds none. */
    @Synchronized
    fun fetch(cacheExpirationSeconds: Long): Task<Void> {
        fetchedValues = emptyMap()
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }

    /** Makes the last fetched values active; false when nothing was fetched since. */
    @Synchronized
    fun activateFetched(): Boolean {
        val fetched = fetchedValues ?: return false
        fetchedValues = null
        activeValues.clear()
        activeValues.putAll(fetched)
        return true
    }

    @Synchronized
    fun getBoolean(key: String): Boolean = activeValues[key]?.toBoolean() ?: false

    companion object {
        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
