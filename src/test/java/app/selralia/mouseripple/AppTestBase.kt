package app.selralia.mouseripple

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.common.MobileAds
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import preferences.PreferenceAccess
import java.time.Duration

/**
 * Starts the app as its users do; frames run only as advance() moves the main looper's clock.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app get() = RuntimeEnvironment.getApplication()
    val preferences get() = PreferenceAccess.getPreferences(app)

    @Before
    fun freshApp() {
        ShadowChoreographer.setPaused(true)
        // The view model factory keeps the first test's application in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        UserMessagingPlatform.consentInformation = ConsentInformation()
        MobileAds.initializations = 0
        installedDaysAgo(0)
    }

    fun installedDaysAgo(days: Int) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - days * 24L * 60 * 60 * 1000
    }

    fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Runs the main looper for ms of app time, in frame-sized steps so that animations play. */
    fun advance(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(16, end - SystemClock.uptimeMillis())))
    }

    /** Runs the main looper up to the given uptime. */
    fun advanceTo(uptimeMs: Long) = advance(uptimeMs - SystemClock.uptimeMillis())
}
