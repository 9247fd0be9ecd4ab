package base

import android.app.Application

/**
 * The application class that MouseRippleApp extends; the app keeps no state of its own here.
 */
open class BaseApp : Application()
