/*
 * Builds and starts send intents: a support email whose body carries app, device and account
 * details, an invite text sent either through any text app or by email, and a link share. Each
 * method formats resource strings, puts them into an Intent and starts it from the given activity;
 * the email methods go through a chooser.
 */
package com.lormevio.ui.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lormevio.domain.model.MessageType
import com.lormevio.domain.model.SystemInfo
import com.lormevio.domain.model.UserInfo
import com.lormevio.ui.R
import com.lormevio.ui.view.main.MainActivity
import javax.inject.Inject
import javax.inject.Named

class MessageHelper @Inject constructor(@Named("SystemInfo") private val systemInfo: SystemInfo) {

    fun sendSupportMessage(activity: Activity, messageType: MessageType, userInfo: UserInfo, supportMail: String) {
        // The when is an expression over MessageType and must cover every value, so a new type
        // needs its own subject string here.
        val subject = when (messageType) {
            MessageType.LostPin -> activity.getString(R.string.cant_find_pin_message)
            MessageType.General -> activity.getString(R.string.general_issue)
        }

        // The subject is repeated at the top of the body, and the details below the separator
        // follow in a fixed label: value order.
        val message = "<ISSUE>\n $subject \n\n" +
                "--------------------\n" +
                "DON'T DELETE BELOW THIS\n" +
                "App Version Name: ${systemInfo.appVersionName}\n" +
                "App Version Code: ${systemInfo.appVersionCode}\n" +
                "PIN: ${userInfo.userAccount.pin.value}\n" +
                "Email: ${userInfo.userAccount.email}\n" +
                "Android OS: ${systemInfo.os}\n" +
                "Model: ${systemInfo.model}\n" +
                "Device: ${systemInfo.device}\n" +
                "Display: ${systemInfo.display}\n" +
                "Brand: ${systemInfo.brand}\n" +
                "GUID: ${userInfo.uuid}"

        // A mailto URI with ACTION_SENDTO limits the targets to apps that handle email, with
        // supportMail as the recipient.
        val email = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportMail, null)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        // The chooser has the user pick the mail app each time, under a title taken from the
        // send_email string.
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.send_email)))
    }

    fun sendInviteFriendsMessageBySMS(activity: MainActivity) {
        // Fills the placeholders in sharing_message in order with the app name, download link and
        // website; a format string with more than three placeholders would throw.
        val textToSend = String.format(
            activity.getString(R.string.sharing_message),
            activity.getString(R.string.app_name),
            activity.getString(R.string.download_link),
            activity.getString(R.string.website)
        )

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, textToSend)
            type = "text/plain"
        }
        // Started without a chooser; if no app handles ACTION_SEND with text/plain, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(sendIntent)
    }

    fun sendInviteFriendsMessageByEmail(activity: MainActivity, supportMail: String) {
        val subject = String.format(
            activity.getString(R.string.check_out_app),
            activity.getString(R.string.app_name)
        )
        val message = String.format(
            activity.getString(R.string.sharing_message),
            activity.getString(R.string.app_name),
            activity.getString(R.string.download_link),
            activity.getString(R.string.website)
        )

        val email = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportMail, null)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.send_email)))
    }

    fun sendSharingMessage(activity: Activity, uri: Uri) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // share_url_text is formatted with the URI string as its argument.
            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_url_text, uri.toString()))
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_url_subject))
        }
        activity.startActivity(sendIntent)
    }
}
