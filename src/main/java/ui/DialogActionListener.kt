/*
 * Carries out a dialog choice, picked by action: action 0 records when the rating request was
 * answered, action 1 stores nothing, and any other action opens a mail chooser prefilled with app
 * and device details for error feedback.
 */
package ui

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import app.selralia.mouseripple.MainActivity
import app.selralia.mouseripple.R

import java.util.Locale

import preferences.PreferenceAccess

// Listener for dialog clicks
class DialogActionListener(val activity: MainActivity, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // Stores the current epoch milliseconds under key_date_of_rating_request in the
                // shared preferences.
                PreferenceAccess.getPreferences(activity).edit().putLong("key_date_of_rating_request", System.currentTimeMillis()).apply()
            }
            1 -> {
                // "Remind me": nothing is stored, so the next start asks again.
            }
            else -> {
                // Stays "GMS not found" when Google Play services is not installed, because the
                // lookup then throws NameNotFoundException.
                var gmsVersion: String? = "GMS not found"
                try {
                    gmsVersion = activity.packageManager.getPackageInfo("com.google.android.gms", 0).versionName
                } catch (e: PackageManager.NameNotFoundException) { /* Ignore */ }

                // ACTION_SENDTO with a mailto URI limits the targets to mail apps, and the
                // recipient comes from a string resource.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.getString(R.string.common_error_email), null))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")

                val appName = activity.getString(R.string.app_name)
                var appVersion = "No Name"
                try {
                    appVersion = activity.applicationContext.packageManager.getPackageInfo(activity.applicationContext.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) { /* Use default */ }

                // Because the default locale is used, the SDK number may be written in that
                // locale's digits.
                val androidSdk = String.format(Locale.getDefault(), "Android SDK: %d", Build.VERSION.SDK_INT)
                val manufacturer = Build.MANUFACTURER
                val brand = Build.BRAND
                val device = Build.DEVICE
                val hardware = Build.HARDWARE

                val defaultText = activity.getString(R.string.common_error_email_default_text)
                // One line each for app name, app version, SDK level, build fields and GMS
                // version, with blank lines before and after the default text.
                val feedbackText = "App Name: $appName\nApp Version: $appVersion\n\n" +
                        "$androidSdk\nManufacturer: $manufacturer\nBrand: $brand\nDevice: $device\nHardware: $hardware\nGMS: $gmsVersion\n\n" +
                        "$defaultText\n\n"

                emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackText)
                // The chooser is shown on each send, titled from a string resource.
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.common_snackbar_choose_mail_client)))
            }
        }
    }
}
