/*
 * Stores the app PIN in a private SharedPreferences file named after this class and treats a
 * non-blank stored PIN as logged in. setPin writes the key and logout removes it, each using
 * commit so the change is saved before the call returns.
 */
package com.lormevio.data.storage

import android.content.Context
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.Pin
import com.lormevio.domain.repository.LocalAuthRepository
import javax.inject.Inject

class DeviceAccountStorage @Inject constructor(
    @AppContext private val context: Context
) : LocalAuthRepository {
    private val sharedPref = context.getSharedPreferences(
        DeviceAccountStorage::class.java.simpleName,
        Context.MODE_PRIVATE
    )

    override suspend fun loginState(): Boolean {
        // A missing key reads back as the empty default, so no stored PIN means logged out.
        return getPin().value.isNotBlank()
    }
    override suspend fun getPin(): Pin {
        return Pin(
            sharedPref.getString(PREF_PIN, "")!!
        )
    }

    override suspend fun setPin(pin: Pin) {
        with(sharedPref.edit()) {
            this.putString(PREF_PIN, pin.value)
            // commit writes synchronously on the calling thread and returns whether it succeeded,
            // which is ignored here.
            this.commit()
        }
    }
    override suspend fun logout() {
        with(sharedPref.edit()) {
            this.remove(PREF_PIN)
            this.commit()
        }
    }

    companion object {
        private const val PREF_PIN = "PREF_PIN"
    }
}
