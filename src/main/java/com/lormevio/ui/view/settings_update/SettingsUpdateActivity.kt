/*
 * Hosts the settings update screen: it takes an account from the launching intent, hands it to a
 * SettingsUpdateFragment and closes itself when that fragment reports success.
 */
package com.lormevio.ui.view.settings_update

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.lormevio.domain.model.SettingsUserAccount
import com.lormevio.ui.R
import com.lormevio.ui.base.BaseActivity

class SettingsUpdateActivity : BaseActivity(R.layout.activity_settings_update), SettingsUpdateFragment.SettingsUpdateFragmentListener {

    override fun fragment(): SettingsUpdateFragment = SettingsUpdateFragment.getInstance(account)

    override fun onSuccess() = finish()

    /**
     * Read from the intent on every access; the cast throws if the extra was not put there by
     * getCallingIntent.
     */
    private val account: SettingsUserAccount
        get() = intent.getParcelableExtra<Parcelable>(ACCOUNT) as SettingsUserAccount


    companion object {
        private const val ACCOUNT = "ACCOUNT"


        fun getCallingIntent(context: Context, settingsUserAccount: SettingsUserAccount): Intent {
            val intent = Intent(context, SettingsUpdateActivity::class.java)
            intent.putExtra(ACCOUNT, settingsUserAccount)
            return intent
        }
    }

}
