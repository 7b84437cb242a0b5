/*
 * Reads a purchase-enabled flag from Firebase Remote Config and refreshes the values before each
 * read. `needPayment` calls `fetchConfigs`, which suspends on the fetch task through `await` and
 * then activates what was fetched. Errors from either step are caught, so `needPayment` itself
 * never fails because of them. `await` turns a Play services `Task` into a suspension that resumes
 * once, when the task completes.
 */
package com.lormevio.data.storage

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lormevio.domain.repository.RemoteConfigRepository
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class RemoteConfigStorage @Inject constructor() : RemoteConfigRepository {

    companion object {
        private val TAG = RemoteConfigStorage::class.java.simpleName
        private const val IS_ENABLED_PURCHASE = "enable_buy_button"

        /**
         * A zero expiration asks the server on every fetch instead of reusing cached values.
         */
        private const val cacheExpirationTime: Long = 0L
    }

    val remoteConfig = FirebaseRemoteConfig.getInstance()

    override suspend fun needPayment(): Boolean {
        fetchConfigs();
        // For a key that was never fetched or given a default, Firebase's `getBoolean` returns
        // false.
        return remoteConfig.getBoolean(IS_ENABLED_PURCHASE)
    }

    // Fetch failures are swallowed; the previously active values stay in use.
    internal suspend fun fetchConfigs() {
        try {
            Timber.tag(TAG).i("fetch starts")
            await(remoteConfig.fetch(cacheExpirationTime));
        } catch (e: Exception) {
            // Returning here skips activation, so nothing is activated after a failed fetch.
            return
        }
        try {
            remoteConfig.activateFetched()
        } catch (ignored: Exception) {
        }
    }

    internal suspend fun <T> await(task: Task<T>) =
        suspendCoroutine<T> { continuation ->
            task.addOnCompleteListener(object :
                OnCompleteListener<T> {
                override fun onComplete(task: Task<T>) {
                    if (task.isSuccessful) {
                        Timber.tag(TAG).i("fetch successful")
                        continuation.resume(task.result)
                    } else {
                        // The task's exception is wrapped and rethrown from `await`'s suspension
                        // point, where `fetchConfigs` catches it.
                        continuation.resumeWithException(RuntimeException(task.exception))
                        Timber.tag(TAG).i("fetch failed")
                    }
                }
            })
        }
}
