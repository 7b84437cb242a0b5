/*
 * Keeps the device's identity, the signed-in user's account fields and a phone number in one
 * private SharedPreferences file, and implements DeviceRepository on top of it. Every write goes
 * through an editor and commit, so the values are on disk before the method returns. getUUID
 * creates its id lazily on first use, and getFullDeviceInfo pairs that id with getUserAccount. The
 * phone number comes from storage when one is present; otherwise it is read from the SIM through
 * TelephonyManager and then saved through setPhoneNumber. logout removes the account and phone
 * keys but leaves the id.
 */
package com.lormevio.data.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.lormevio.domain.AppContext
import com.lormevio.domain.model.Credits
import com.lormevio.domain.model.PhoneNumber
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.Points
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.model.UserInfo
import com.lormevio.domain.repository.DeviceRepository
import java.util.UUID
import javax.inject.Inject

class DeviceStorage @Inject constructor(
    @AppContext private val context: Context
): DeviceRepository {

    companion object {
        private const val PREF_CREDITS = "PREF_CREDITS"
        private const val PREF_POINTS = "PREF_POINTS"
        private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"
        private const val PREF_EMAIL = "PREF_EMAIL"
        private const val PREF_USERNAME = "PREF_USERNAME"
        private const val PREF_PIN = "PREF_PIN"
        private const val PREF_EMAIL_VERIFIED = "PREF_EMAIL_VERIFIED"
        private const val PREF_COUNTRY_NAME_CODE = "PREF_COUNTRY_NAME_CODE"
        private const val PREF_COUNTRY_CODE = "PREF_COUNTRY_CODE"
        private const val PREF_PHONE = "PREF_PHONE"
    }

    /**
     * The file is named after the class's simple name, so every DeviceStorage instance reads and
     * writes the same store.
     */
    private val sharedPref = context.getSharedPreferences(DeviceStorage::class.java.simpleName, Context.MODE_PRIVATE)

    override fun getUUID(): String {
        var uuid = sharedPref.getString(PREF_UNIQUE_ID, "")
        // A missing or blank id is replaced by a random UUID and committed at once. Later calls,
        // including calls after logout, then return the same value.
        if (uuid.isNullOrBlank()) {
            uuid = UUID.randomUUID().toString()
            val editor = sharedPref.edit()
            editor.putString(PREF_UNIQUE_ID, uuid)
            editor.commit()
        }
        return uuid
    }

    /**
     * Writes the five account fields in one commit. The email-verified flag is not among them, so
     * it keeps whatever value was stored before.
     */
    override suspend fun setUserAccount(account: UserAccount) {
        val editor = sharedPref.edit()
        editor.putInt(PREF_CREDITS, account.credits.value)
        editor.putInt(PREF_POINTS, account.points.value)
        editor.putString(PREF_EMAIL, account.email)
        editor.putString(PREF_USERNAME, account.userName)
        editor.putString(PREF_PIN, account.pin.value)
        editor.commit()
    }

    override suspend fun setPhoneNumber(phoneNumberWithCountryCode: PhoneNumber.PhoneNumberWithCountryCode) {
        val editor = sharedPref.edit()
        editor.putString(PREF_PHONE, phoneNumberWithCountryCode.value)
        editor.putString(PREF_COUNTRY_CODE, phoneNumberWithCountryCode.countryIso)
        editor.putString(PREF_COUNTRY_NAME_CODE, phoneNumberWithCountryCode.countryNameCode)
        editor.commit()
    }

    override suspend fun getUserAccount(): UserAccount {
        // Absent keys fall back to empty strings and zero. After logout this yields an account
        // with a blank name, email and pin and zero credits and points, while emailVerified keeps
        // its stored value or false.
        val username = sharedPref.getString(PREF_USERNAME, "")!!
        val email = sharedPref.getString(PREF_EMAIL, "")!!
        val credits = Credits(sharedPref.getInt(PREF_CREDITS, 0))
        val points = Points(sharedPref.getInt(PREF_POINTS, 0))
        val pinNumber = sharedPref.getString(PREF_PIN, "")
        val pin = Pin(pinNumber!!)
        val emailVerified = sharedPref.getBoolean(PREF_EMAIL_VERIFIED, false)
        return UserAccount(credits, points, pin, email, username, emailVerified)
    }

    override suspend fun getFullDeviceInfo(): UserInfo {
        val uuid = getUUID()
        val userAccount = getUserAccount()
        return UserInfo(uuid, userAccount)
    }

    @SuppressLint("MissingPermission")
    override suspend fun getLocalPhoneNumber(): PhoneNumber.PhoneNumberWithCountryCode {
        var phoneNumber = sharedPref.getString(PREF_PHONE, "")
        var localCountryIso = sharedPref.getString(PREF_COUNTRY_CODE, "")
        var localCountryNameCode = sharedPref.getString(PREF_COUNTRY_NAME_CODE, "")
        // Only a non-blank stored number is returned as is. The stored country fields are passed
        // through even if they are empty.
        if (phoneNumber?.isNotBlank() == true ) {
            return PhoneNumber.PhoneNumberWithCountryCode(phoneNumber, localCountryIso, localCountryNameCode)
        } else {
            // Nothing stored yet: read the SIM's line number and country, then remember them
            val tMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null line number becomes "", and that blank value is still saved below. Because a
            // blank number fails the check above, the next call queries the SIM again.
            val phone = tMgr.getLine1Number() ?: ""
            val countryIso = tMgr.simCountryIso
            val countryCode = getCountryCode(countryIso)
            // The second argument is the dialing code looked up from the SIM's ISO country, and
            // the third is the ISO code itself.
            val  result = PhoneNumber.PhoneNumberWithCountryCode(phone, countryCode, countryIso)
            setPhoneNumber(result)
            return result
        }
    }

    /**
     * Looks the ISO code up in the picker library's English master list. If the lookup returns no
     * country, "+1" is used.
     */
    private suspend fun getCountryCode(countryIso: String): String {
        val country = CCPCountry.getCountryForNameCodeFromLibraryMasterList(context, CountryCodePicker.Language.ENGLISH, countryIso)
        return country?.phoneCode ?: "+1"
    }

    /**
     * Unlike getLocalPhoneNumber, this never touches the SIM: it returns whatever is stored, with
     * empty strings when nothing was saved.
     */
    override suspend fun getStoredPhoneNumber(): PhoneNumber.PhoneNumberWithCountryCode {
        var phoneNumber = sharedPref.getString(PREF_PHONE, "")
        var localCountryIso = sharedPref.getString(PREF_COUNTRY_CODE, "")
        var localCountryNameCode = sharedPref.getString(PREF_COUNTRY_NAME_CODE, "")
        return PhoneNumber.PhoneNumberWithCountryCode(phoneNumber, localCountryIso, localCountryNameCode)
    }

    /**
     * The unique id and email-verified flag are kept across logout.
     */
    override suspend fun logout() {
        // All eight removals are applied in a single commit. Because the phone keys are cleared
        // too, the next getLocalPhoneNumber call falls back to the SIM again.
        val editor = sharedPref.edit()
        editor.remove(PREF_CREDITS)
        editor.remove(PREF_POINTS)
        editor.remove(PREF_EMAIL)
        editor.remove(PREF_USERNAME)
        editor.remove(PREF_PIN)
        editor.remove(PREF_PHONE)
        editor.remove(PREF_COUNTRY_CODE)
        editor.remove(PREF_COUNTRY_NAME_CODE)
        editor.commit()
    }
}
