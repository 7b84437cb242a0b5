package com.lormevio

import com.lormevio.ui.view.auth_choice.AuthChoiceActivity
import com.lormevio.ui.view.main.MainActivity
import com.lormevio.ui.view.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1: the manifest's Application starts and the launcher sends each user where they belong. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = TestSupport.resetService()

    @Test
    fun anonymousUserIsSentToOnboarding() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(AuthChoiceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedInUserLandsOnMainScreen() {
        TestSupport.signedInUser()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertFalse(activity.isFinishing)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MainFragment })
    }
}
