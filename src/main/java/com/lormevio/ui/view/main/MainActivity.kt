package com.lormevio.ui.view.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lormevio.domain.model.LoginState
import com.lormevio.domain.model.ProfileType
import com.lormevio.domain.usecase.CheckLoginStateUseCase
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity
import com.lormevio.ui.base.INavigator
import com.lormevio.ui.view.auth_choice.AuthChoiceActivity
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.runBlocking

/**
 * The launcher: a logged-in user gets the main screen, an anonymous one the onboarding of the
 * configured profile type.
 */
class MainActivity : BaseActivity(R.layout.activity_main), MainFragment.MainFragmentListener {

    @Inject
    lateinit var checkLoginStateUseCase: CheckLoginStateUseCase
    @Inject
    lateinit var navigator: INavigator
    @Inject
    @field:Named("ProfileType")
    lateinit var profileType: ProfileType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The main screen is the root, so it has no up arrow.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Called by BaseActivity after injection. The login state is a local file read, so it is
     * read synchronously; an anonymous user gets an empty fragment while this activity finishes.
     */
    override fun fragment(): Fragment =
        if (runBlocking { checkLoginStateUseCase() } == LoginState.Anonymous) {
            openOnboarding()
            Fragment()
        } else {
            MainFragment.getInstance()
        }

    override fun onLoggedOut() = openOnboarding()

    private fun openOnboarding() {
        val intent = if (profileType is ProfileType.New) {
            AuthChoiceActivity.getCallingIntent(this)
        } else {
            navigator.getSetupIntent(this)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Clears the task, so the sign-in screens that open this one are not kept below it.
         */
        fun getCallingIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
