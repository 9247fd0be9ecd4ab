package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The one preferences file that the screens and the settings model share.
 */
object PreferenceAccess {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
