// Stand-in for the BSD telecom service's client library (net.bsdtelecom), written from the app's
// calls only. The real library talks to the service over the network; this one talks to BSDServer,
// an in-memory server shared by every client in the process, so the app and tests see the same
// accounts, calls and balances. Calls block like network calls would, and every failure is a
// BSDException whose message is meant for the user.
//
// What the server does:
// - accounts: sign-up by form or by e-mail + passcode (a taken e-mail fails) gives a new 8-digit
//   PIN and BSDServer.welcomeCredits credits; sign-in by PIN or by e-mail + passcode; settings
//   (e-mail, phone, one of the listed access numbers; a new e-mail is unverified) and passcode
//   updates; passcode-restore and e-mail verification mails are recorded, not sent
//   (passcodeRestoreRequests, emailVerificationRequests; verifyEmail stands for the link).
// - calls: startCall charges one credit, records the call (date, voice, duration 0, recording and
//   share URLs when recording) and returns the access number to dial; records list newest first
//   and can be removed.
// - money: a fixed catalogue of three packages; card payments are declined unless a test sets
//   BSDServer.cardPaymentsAllowed; a Google purchase adds the package whose id is its sku, once
//   per purchase token; points awards add to the points balance.
// - fixed service data: terms and privacy links, support e-mail, access numbers; needPayment
//   answers BSDServer.paymentRequired; voice tokens are random.
// Tests start clean with BSDServer.reset().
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
