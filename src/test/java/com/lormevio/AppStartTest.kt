package com.lormevio

import com.lormevio.calleridfaker.di.module.AppModule
import com.lormevio.data.storage.JsonAccountStorage
import com.lormevio.domain.model.Pin
import com.lormevio.ui.view.auth_choice.AuthChoiceActivity
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.main.MainFragment
import kotlinx.coroutines.runBlocking
import net.bsdtelecom.BSDServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J1: the manifest's Application starts and the launcher sends each user where they belong. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun anonymousUserIsSentToOnboarding() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(AuthChoiceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedInUserLandsOnMainScreen() {
        val account = BSDServer.signUp("start@example.com", "", "1234", "test-device")
        runBlocking {
            JsonAccountStorage(RuntimeEnvironment.getApplication(), AppModule.JSON_ACCOUNT_FILENAME).setPin(Pin(account.pin))
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MainFragment })
    }
}
