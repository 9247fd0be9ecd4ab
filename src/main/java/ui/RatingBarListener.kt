package ui

import android.content.DialogInterface
import android.widget.RatingBar

import app.selralia.mouseripple.MainActivity

import preferences.PreferenceAccess

// The rate-us dialog's OK button, with the rating given
class RatingBarListener(val ratingBar: RatingBar, val activity: MainActivity) : DialogInterface.OnClickListener {
    /**
     * An answer with a rating ends the asking. A good rating opens the store page; a lower one
     * opens the feedback e-mail.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        PreferenceAccess.getPreferences(activity).edit().putBoolean("key_do_not_ask_rating", false).apply()
        if (ratingBar.rating >= 4) {
            MainClickListener(activity, 2).onClick(null)
        } else {
            DialogActionListener(activity, 2).onClick(dialog, which)
        }
    }
}
