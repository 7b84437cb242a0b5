// Stand-in for the BSD telecom service itself: an in-memory server that every BSDClient in the
// process talks to, so the app and tests see the same data. Device ids are taken, not kept.
package net.bsdtelecom

import java.security.SecureRandom
import java.util.Calendar
import java.util.Date

object BSDServer {

    /** Card payments are billing: declined unless a test allows them. */
    @Volatile
    var cardPaymentsAllowed = false

    /** What needPayment answers: whether the service sells credits to its users. */
    @Volatile
    var paymentRequired = true

    /** Credits a new account starts with: none, unless a test gives them. */
    @Volatile
    var welcomeCredits = 0

    const val TERMS_URL = "https://bsdtelecom.example/terms"
    const val PRIVACY_URL = "https://bsdtelecom.example/privacy"
    const val SUPPORT_EMAIL = "support@bsdtelecom.example"
    private const val MEDIA_URL = "https://bsdtelecom.example/calls/"

    val packages = listOf(
        BSDPackage(101, "10 credits", 4.99, 10),
        BSDPackage(102, "25 credits", 9.99, 25),
        BSDPackage(103, "60 credits", 19.99, 60)
    )

    val accessNumbers = listOf(
        BSDAccessNumber("USA", "+12025550143"),
        BSDAccessNumber("Canada", "+16135550178"),
        BSDAccessNumber("United Kingdom", "+442079460321")
    )

    private class Account(
        val pin: String,
        var email: String,
        val username: String,
        var passcode: String?,
        var units: Int
    ) {
        var points = 0
        var emailVerified = false
        var phoneNumber = ""
        var accessNumber = ""
        val calls = mutableListOf<BSDCallRecord>()

        fun snapshot() = BSDAccount(pin, email, username, units, points, emailVerified)
    }

    private val random = SecureRandom()
    private val accounts = mutableMapOf<String, Account>()
    private val usedPurchaseTokens = mutableSetOf<String>()
    private val restoreMails = mutableListOf<String>()
    private val verificationMails = mutableListOf<String>()
    private val voiceCalls = mutableMapOf<String, Pair<String, Long>>()
    private var nextCallId = 1L

    /** E-mails a passcode-restore mail was requested for, oldest first. */
    val passcodeRestoreRequests: List<String>
        @Synchronized get() = restoreMails.toList()

    /** E-mails a verification mail was requested for, oldest first. */
    val emailVerificationRequests: List<String>
        @Synchronized get() = verificationMails.toList()

    /** Forgets all accounts, requests and purchases, and restores the default settings. */
    @Synchronized
    fun reset() {
        accounts.clear()
        usedPurchaseTokens.clear()
        restoreMails.clear()
        verificationMails.clear()
        voiceCalls.clear()
        nextCallId = 1L
        cardPaymentsAllowed = false
        paymentRequired = true
        welcomeCredits = 0
    }

    /** What the user's click on the verification mail's link does. */
    @Synchronized
    fun verifyEmail(email: String) {
        (byEmail(email) ?: throw BSDException("No account uses this e-mail")).emailVerified = true
    }

    @Synchronized
    fun signUp(email: String, username: String, passcode: String?, deviceId: String): BSDAccount {
        if (email.isBlank()) throw BSDException("E-mail is required")
        if (byEmail(email) != null) throw BSDException("This e-mail is already registered")
        if (passcode != null && passcode.isBlank()) throw BSDException("Passcode is required")
        var pin: String
        do {
            pin = (1..8).map { random.nextInt(10) }.joinToString("")
        } while (pin.startsWith("0") || accounts.containsKey(pin))
        val account = Account(pin, email.trim(), username.ifBlank { email.trim() }, passcode, welcomeCredits)
        accounts[pin] = account
        return account.snapshot()
    }

    @Synchronized
    fun signInByPin(pin: String, deviceId: String): BSDAccount = account(pin).snapshot()

    @Synchronized
    fun signInByPasscode(email: String, passcode: String, deviceId: String): BSDAccount {
        val account = byEmail(email)
        if (account?.passcode == null || account.passcode != passcode) {
            throw BSDException("Wrong e-mail or passcode")
        }
        return account.snapshot()
    }

    @Synchronized
    fun getAccount(pin: String): BSDAccount = account(pin).snapshot()

    @Synchronized
    fun updateSettings(pin: String, email: String, phoneNumber: String, accessNumber: String) {
        val account = account(pin)
        if (email.isBlank()) throw BSDException("E-mail is required")
        if (byEmail(email).let { it != null && it !== account }) {
            throw BSDException("This e-mail is already registered")
        }
        if (accessNumbers.none { it.number == accessNumber }) throw BSDException("Unknown access number")
        if (!account.email.equals(email.trim(), ignoreCase = true)) account.emailVerified = false
        account.email = email.trim()
        account.phoneNumber = phoneNumber
        account.accessNumber = accessNumber
    }

    @Synchronized
    fun updatePasscode(pin: String, passcode: String) {
        if (passcode.isBlank()) throw BSDException("Passcode is required")
        account(pin).passcode = passcode
    }

    @Synchronized
    fun requestPasscodeRestore(email: String) {
        val account = byEmail(email) ?: throw BSDException("No account uses this e-mail")
        restoreMails += account.email
    }

    @Synchronized
    fun requestEmailVerification(pin: String) {
        verificationMails += account(pin).email
    }

    @Synchronized
    fun needPayment(pin: String): Boolean {
        account(pin)
        return paymentRequired
    }

    /**
     * Charges one credit and records the call; returns the access number the caller dials to be
     * bridged to the destination.
     */
    @Synchronized
    fun startCall(
        pin: String,
        callerId: String,
        destination: String,
        ownNumber: String,
        voiceMode: String,
        record: Boolean
    ): String {
        val account = account(pin)
        if (callerId.isBlank()) throw BSDException("Caller ID number is required")
        if (destination.isBlank()) throw BSDException("Destination number is required")
        if (account.units < 1) throw BSDException("Not enough credits")
        account.units -= 1
        if (ownNumber.isNotBlank()) account.phoneNumber = ownNumber
        val callId = nextCallId++
        account.calls += BSDCallRecord(
            callId,
            callerId,
            destination,
            Date(),
            0,
            voiceMode,
            if (record) "$MEDIA_URL$callId/recording.mp3" else null,
            if (record) "$MEDIA_URL$callId" else null
        )
        return account.accessNumber.ifBlank { accessNumbers.first().number }
    }

    /** Newest call first. */
    @Synchronized
    fun getCallRecords(pin: String): List<BSDCallRecord> = account(pin).calls.reversed()

    @Synchronized
    fun removeCallRecord(pin: String, callId: Long) {
        if (!account(pin).calls.removeAll { it.callId == callId }) throw BSDException("No such call")
    }

    @Synchronized
    fun processCardPayment(
        pin: String,
        packageId: String,
        cardNumber: String,
        expirationMonth: Int,
        expirationYear: Int,
        cvv: String,
        holderName: String
    ) {
        val account = account(pin)
        val creditsPackage = findPackage(packageId)
        val now = Calendar.getInstance()
        val expired = expirationYear * 12 + expirationMonth < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        if (cardNumber.filter { it.isDigit() }.length < 13 || cvv.length !in 3..4 ||
            expirationMonth !in 1..12 || expired || holderName.isBlank()
        ) {
            throw BSDException("Invalid card data")
        }
        if (!cardPaymentsAllowed) throw BSDException("Payment declined")
        account.units += creditsPackage.units
    }

    @Synchronized
    fun processGooglePurchase(pin: String, orderId: String, sku: String, purchaseToken: String) {
        val account = account(pin)
        if (orderId.isBlank() || purchaseToken.isBlank()) throw BSDException("Invalid purchase")
        val creditsPackage = findPackage(sku)
        if (!usedPurchaseTokens.add(purchaseToken)) throw BSDException("Purchase already processed")
        account.units += creditsPackage.units
    }

    @Synchronized
    fun awardPoints(pin: String, points: Int, description: String) {
        if (points < 0) throw BSDException("Invalid points for $description")
        account(pin).points += points
    }

    /** A fresh token for the voice service, for the account's latest started call. */
    @Synchronized
    fun issueVoiceToken(pin: String, deviceId: String): String {
        val account = account(pin)
        val token = (1..32).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
        account.calls.lastOrNull()?.let { voiceCalls[token] = pin to it.callId }
        return token
    }

    /** What the voice host reports when a call it connected with [token] ends: its length in ms. */
    @Synchronized
    fun voiceCallEnded(token: String, durationMillis: Int) {
        val (pin, callId) = voiceCalls.remove(token) ?: return
        val calls = accounts[pin]?.calls ?: return
        val index = calls.indexOfFirst { it.callId == callId }
        if (index >= 0) calls[index] = calls[index].copy(duration = durationMillis)
    }

    private fun account(pin: String) = accounts[pin] ?: throw BSDException("Unknown PIN")

    private fun byEmail(email: String) =
        accounts.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    private fun findPackage(packageId: String) =
        packages.firstOrNull { it.packageId.toString() == packageId } ?: throw BSDException("Unknown package")
}
