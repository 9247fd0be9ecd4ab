/*
 * Drives the about and rate-us dialogs through their views and buttons. It checks the intents they
 * start and the preferences that decide whether rate-us appears again. installedDaysAgo moves the
 * package's first install time, which the rate-us check measures against. Each start() builds a
 * new MainActivity, so repeated starts stand for repeated launches.
 */
package app.selralia.mouseripple

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DialogsTest : AppTestBase() {

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun shownDialogs() = ShadowDialog.getShownDialogs().size

    /**
     * Each click is followed by 50 ms of looper time, so work posted by the button runs before the
     * asserts.
     */
    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        advance(50)
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls check the links in
     * the order they were opened.
     */
    private fun assertOpens(main: MainActivity, url: Int) {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(app.getString(url)), intent.data)
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLinks() {
        val main = start().get()
        shadowOf(main).clickMenuItem(R.id.action_about)
        val dialog = latestDialog()
        // The version and e-mail text are compared with fixed strings, so a version change needs
        // both tests updated.
        assertEquals("1.44", dialog.findViewById<TextView>(R.id.about_version)!!.text.toString())
        dialog.findViewById<View>(R.id.about_text_link)!!.performClick()
        assertOpens(main, R.string.website_url)
        dialog.findViewById<View>(R.id.share_img)!!.performClick()
        assertOpens(main, R.string.play_store_dev_url)
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rateUsAsksAfterTenDaysAndAGoodRatingOpensTheStoreAndEndsTheAsking() {
        installedDaysAgo(11)
        val main = start().get()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 5f
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertOpens(main, R.string.play_store_dev_url)
        // The good rating stored key_do_not_ask_rating as false, which ends the asking, so this
        // start adds no dialog and the count stays at one.
        start()
        assertEquals(1, shownDialogs())
    }

    @Test
    fun aLowRatingOpensTheFeedbackEmailWithTheDeviceDetails() {
        installedDaysAgo(11)
        val main = start().get()
        val dialog = latestDialog()
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 2f
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("App Name: Mouse Ripple\nApp Version: 1.44\n"))
        // Manufacturer and device differ by runtime, so only their labels are checked; the SDK
        // level is the one the Robolectric runtime reports.
        assertTrue(text.contains("\nManufacturer: ") && text.contains("\nDevice: ") && text.contains("Android SDK: 35"))
    }

    @Test
    fun rateUsWaitsTenDaysThen72hAfterNoThanksAndStopsWhenTurnedOff() {
        // Nine days after install is below the ten-day threshold, so no dialog shows.
        installedDaysAgo(9)
        start()
        assertEquals(0, shownDialogs())

        installedDaysAgo(11)
        start()
        // The first dialog is answered with the negative button; a start right after it shows
        // nothing, so the count stays at one.
        click(latestDialog(), DialogInterface.BUTTON_NEGATIVE)
        start()
        assertEquals(1, shownDialogs())

        val hours73 = 73 * 60 * 60 * 1000L
        // Putting the request time 73 hours back passes the 72-hour wait, so the next start shows
        // the second dialog; after its neutral answer the following start asks again, making
        // three.
        preferences.edit().putLong("key_date_of_rating_request", System.currentTimeMillis() - hours73).commit()
        start()
        click(latestDialog(), DialogInterface.BUTTON_NEUTRAL)
        start()
        assertEquals(3, shownDialogs())

        // Storing false under key_do_not_ask_rating turns asking off, so one more start leaves the
        // count at three.
        preferences.edit().putBoolean("key_do_not_ask_rating", false).commit()
        start()
        assertEquals(3, shownDialogs())
    }
}
