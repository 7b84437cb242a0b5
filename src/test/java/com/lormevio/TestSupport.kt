package com.lormevio

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.lormevio.calleridfaker.di.module.AppModule
import com.lormevio.data.storage.AccountStorage
import com.lormevio.data.storage.BsdClientStorage
import com.lormevio.data.storage.DeviceStorage
import com.lormevio.data.storage.JsonAccountStorage
import com.lormevio.domain.model.Pin
import com.lormevio.domain.model.UserAccount
import com.lormevio.domain.usecase.SignInByPinUseCase
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Steps the tests share: a clean service, the app's own storages, a signed-in user, and screens
 * started and followed as Android would.
 */
object TestSupport {

    val app get() = RuntimeEnvironment.getApplication()
    val deviceStorage get() = DeviceStorage(app)
    val authStorage get() = JsonAccountStorage(app, AppModule.JSON_ACCOUNT_FILENAME)
    val bsdStorage get() = BsdClientStorage(authStorage, deviceStorage)

    /** The stand-ins keep their state in the process: every test starts from an empty service. */
    fun resetService() {
        BSDServer.reset()
        BillingClient.reset()
    }

    /** An account at the service, signed in on this device by its PIN as the setup screen does. */
    fun signedInUser(email: String = "user@example.com", passcode: String? = "1234"): UserAccount {
        val pin = BSDServer.signUp(email, "", passcode, deviceStorage.getUUID()).pin
        return runBlocking { SignInByPinUseCase(AccountStorage(bsdStorage), deviceStorage, authStorage)(Pin(pin)) }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Starts the screen that [from] asked for last. */
    fun follow(from: Activity): Activity {
        val next = checkNotNull(shadowOf(from).nextStartedActivity) { "${from.javaClass.simpleName} started nothing" }
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [condition] holds: the service calls run on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }
}
