/*
 * Stores one PIN as a JSON object in a file in the app's private files directory and derives login
 * state from it. Every read and write runs inside `synchronized` on one lock, so a read never sees
 * a half-written file. Reads parse the whole file with a fresh Gson. A missing file or a null
 * `pin` field reads as logged out with an empty `Pin`. `setPin` rewrites the file, and `logout`
 * stores an empty PIN rather than deleting it.
 */
package com.lormevio.data.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.lormevio.data.model.AccountJsonEntity
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.Pin
import com.lormevio.domain.repository.LocalAuthRepository
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import javax.inject.Inject
import javax.inject.Named

class JsonAccountStorage @Inject constructor(
    @AppContext val context: Context,
    @Named("JsonAccountFilename") val fileName: String
) : LocalAuthRepository {

    companion object {
        /**
         * The lock lives in the companion object, so it is shared by every instance, even ones
         * with different file names.
         */
        private val lock = Any()
    }

    override suspend fun loginState() = synchronized(lock) {
        val gson = provideGson()
        var loginState = false
        val file = File(context.filesDir, fileName)
        if (file.exists()) {
            val accountFile = JsonReader(FileReader(file)).use {
                gson.fromJson<AccountJsonEntity>(it, AccountJsonEntity::class.java)
            }
            // A null or empty PIN means logged out. Any non-empty PIN, even "0", means logged in.
            loginState = accountFile.pin?.isNotEmpty() ?: false
        }
        loginState
    }

    override suspend fun getPin() = synchronized(lock) {
        val gson = provideGson()
        val file = File(context.filesDir, fileName)
        when (file.exists()) {
            true -> {
                val accountFile = JsonReader(FileReader(file)).use {
                    gson.fromJson<AccountJsonEntity>(it, AccountJsonEntity::class.java)
                }
                // A JSON file without a `pin` value becomes an empty `Pin`, the same result as a
                // missing file.
                val compatibleApiPin = accountFile.pin ?: ""
                Pin(compatibleApiPin)
            }
            else -> {
                Pin("")
            }
        }
    }

    override suspend fun setPin(pin: Pin) = synchronized(lock) {
        val gson = provideGson()
        // `FileWriter` opens without append, so the file is truncated and holds only the latest
        // entity.
        FileWriter(File(context.filesDir, fileName)).use {
            gson.toJson(AccountJsonEntity(pin.value), it)
        }
    }

    override suspend fun logout() {
        // This reuses `setPin` and so takes the same lock. Afterwards `loginState` returns false,
        // and the file still exists.
        setPin(Pin(""))
    }

    private fun provideGson(): Gson = Gson()
}
