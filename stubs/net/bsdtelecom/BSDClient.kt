// Stand-in for the BSD telecom service's client library: every call goes to BSDServer, the
// in-memory service shared by the process; failures are BSDExceptions meant for the user.
package net.bsdtelecom

/**
 * Account calls identify the user by PIN; deviceId is the caller's device.
 */
class BSDClient {

    fun signUp(
        email: String,
        firstName: String,
        lastName: String,
        passcode: String?,
        deviceId: String
    ): BSDAccount = BSDServer.signUp(email, "$firstName $lastName".trim(), passcode, deviceId)

    fun signInByPin(pin: String, deviceId: String): BSDAccount = BSDServer.signInByPin(pin, deviceId)

    fun signInByPasscode(email: String, passcode: String, deviceId: String): BSDAccount =
        BSDServer.signInByPasscode(email, passcode, deviceId)

    fun getAccount(pin: String): BSDAccount = BSDServer.getAccount(pin)

    fun updateSettings(pin: String, email: String, phoneNumber: String, accessNumber: String) =
        BSDServer.updateSettings(pin, email, phoneNumber, accessNumber)

    fun updatePasscode(pin: String, passcode: String) = BSDServer.updatePasscode(pin, passcode)

    fun requestPasscodeRestore(email: String) = BSDServer.requestPasscodeRestore(email)

    fun requestEmailVerification(pin: String) = BSDServer.requestEmailVerification(pin)

    fun needPayment(pin: String): Boolean = BSDServer.needPayment(pin)

    fun startCall(
        pin: String,
        callerId: String,
        destination: String,
        ownNumber: String,
        voiceMode: String,
        record: Boolean
    ): String = BSDServer.startCall(pin, callerId, destination, ownNumber, voiceMode, record)

    fun getCallRecords(pin: String): List<BSDCallRecord> = BSDServer.getCallRecords(pin)

    fun removeCallRecord(pin: String, callId: Long) = BSDServer.removeCallRecord(pin, callId)

    fun getPackages(): List<BSDPackage> = BSDServer.packages

    fun processCardPayment(
        pin: String,
        packageId: String,
        cardNumber: String,
        expirationMonth: Int,
        expirationYear: Int,
        cvv: String,
        holderName: String
    ) = BSDServer.processCardPayment(pin, packageId, cardNumber, expirationMonth, expirationYear, cvv, holderName)

    fun processGooglePurchase(pin: String, orderId: String, sku: String, purchaseToken: String) =
        BSDServer.processGooglePurchase(pin, orderId, sku, purchaseToken)

    fun awardPoints(pin: String, points: Int, description: String) =
        BSDServer.awardPoints(pin, points, description)

    fun getTermsUrl(): String = BSDServer.TERMS_URL

    fun getPrivacyUrl(): String = BSDServer.PRIVACY_URL

    fun getSupportEmail(): String = BSDServer.SUPPORT_EMAIL

    fun getAccessNumbers(): List<BSDAccessNumber> = BSDServer.accessNumbers

    fun getVoiceToken(pin: String, deviceId: String): String = BSDServer.issueVoiceToken(pin, deviceId)
}
