/*
 * Runs the main screen. It shows a ripple layout that animates away on a timer, a fading hint text
 * and a blinking text, and it manages ad consent, a rating prompt and screen brightness. onCreate
 * copies settings from RippleViewModel into plain fields through LiveData observers. onResume then
 * replays the display-state animation and posts rippleRunnable on delayHandler after
 * computeRippleDelay. The runnables at the end of the class are kept as fields so the same objects
 * can be posted and later removed. Brightness captured at first creation survives recreation and
 * is written back in onPause and onDestroy when the restore setting is on.
 */
package app.selralia.mouseripple

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import animation.RippleAnimationListener
import app.selralia.mouseripple.settings.SettingsActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.MobileAds
import databinding.MainBinding
import java.util.concurrent.atomic.AtomicBoolean
import ui.AboutDialogOkListener
import ui.AdsInitListener
import ui.ConnectivityViewModel
import ui.ConsentFormCallback
import ui.DialogActionListener
import ui.FadeAnimationListener
import ui.FullscreenRunnable
import ui.MainActivityLambda
import ui.MainClickListener
import ui.RatingBarListener
import preferences.PreferenceAccess
import ripple.RippleRunnable
import viewmodel.DisplayState
import viewmodel.RippleViewModel

class MainActivity : AppCompatActivity() {

    /**
     * Current animation mode, mirrored from the view model. A null value falls through to the
     * fade-out branch in applyDisplayState.
     */
    var displayState: DisplayState? = null

    /**
     * Base wait in milliseconds before rippleRunnable runs. onResume passes it through
     * computeRippleDelay, and an observer keeps it in sync with the view model.
     */
    var rippleDelay = 0
    /**
     * Recreated on every onResume after the old instance's pending rippleRunnable is removed, so a
     * ripple queued before a pause does not fire alongside the new one.
     */
    var delayHandler: Handler? = null
    var screenDimmed = false
    var randomizeDelay = false
    lateinit var binding: MainBinding

    /**
     * Set to true in onCreate and onResume, and set to false by triggerRipple.
     */
    var isRippleActive = false
    var blinkStopped = true
    /**
     * getAndSet in onCreate lets only the first pass on this activity instance start
     * MobileAds.initialize.
     */
    val mobileAdsInitialized = AtomicBoolean(false)
    var bannerAd: BannerAdView? = null
    lateinit var consentInformation: ConsentInformation
    var connectivityViewModel: ConnectivityViewModel? = null
    var autoBrightnessMode = false
    /**
     * Window brightness in the range 0 to 1, taken from the system setting. The value -1 marks
     * that no level was read, and restoreScreenBrightness maps it to no override.
     */
    var brightnessLevel = -1.0f
    /**
     * Nullable because it copies a LiveData value, which may be null before the first emission.
     * Every check compares it with true, so null acts as false.
     */
    var restoreBrightnessOnExit: Boolean? = false
    /**
     * Runs the FullscreenRunnable jobs. All of its pending work is dropped in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())


    /**
     * Brings the ripple layout back to full opacity and zero offset over 2 s at a constant rate.
     * Exceptions from the animator are only printed.
     */
    fun fadeInLayout() {

        try {
            binding.rippleLayout.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(2_000)
                .translationY(0f)
                .alphaBy(0.0f)
                .alpha(1.0f)
                .setListener(null)
                .start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * In full black mode the layout is drawn in a software layer, otherwise in a hardware layer.
     * It is applied at creation and again whenever fullBlackMode changes.
     */
    fun setHardwareLayer(fullBlackMode: Boolean) {

        if (fullBlackMode) {
            binding.rippleLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } else {
            binding.rippleLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        val params = ConsentRequestParameters.Builder().build()

        // When ads cannot be requested yet, consent information is refreshed and AdsInitListener
        // receives the success callback.
        if (!consentInformation.canRequestAds()) {
            //Запрос на обновление информации о согласии
            // The failure callback is empty.
            consentInformation.requestConsentInfoUpdate(this, params, AdsInitListener(this)) {
            }
        }

        // getAndSet(true) tests and sets the flag in one step, so a second pass through here never
        // initializes MobileAds again on this instance.
        if(consentInformation.canRequestAds() && !mobileAdsInitialized.getAndSet(true)) {

            MobileAds.initialize(this, AdsInitListener(this))
        }

        resources.getBoolean(R.bool.must_dim_device )

        // Brightness is read from the system only on first creation. After recreation the values
        // saved in onSaveInstanceState are used, so the level captured at first launch is the one
        // restored later.
        if (savedInstanceState != null) {
            autoBrightnessMode = savedInstanceState.getBoolean("isAutoBrightnessMode")
            brightnessLevel = savedInstanceState.getFloat("brightnessLevel")
        } else {
            autoBrightnessMode = try {
                // A missing setting is treated as manual.
                Settings.System.getInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE
                ) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            } catch (e: Settings.SettingNotFoundException) {
                false
            }
            //try to read the brightness user selected
            brightnessLevel = try {
                // The system setting runs from 0 to 255 and is scaled to the window's 0 to 1
                // range. For example, 128 gives about 0.502 and 255 gives 1.0.
                Settings.System.getInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                ).toFloat() / 255
            } catch (e: Settings.SettingNotFoundException) {
                -1.0f
            }
        }

        // Each setting is copied once from its current value and then kept current by an observer
        // tied to this activity's lifecycle. Other methods read these plain fields rather than
        // LiveData.
        val vm = ViewModelProvider(this)[RippleViewModel::class.java]
        // The stored delay is kept unchanged; each posting of the ripple randomizes it. A null
        // value becomes 0.
        rippleDelay = vm.rippleDelay.value ?: 0
        vm.rippleDelay.observe(this) { value ->
                rippleDelay = value

        }

        restoreBrightnessOnExit = vm.restoreBrightness.value
        vm.restoreBrightness.observe(this) { value -> restoreBrightnessOnExit = value }

        // A null value means normal mode, which uses the hardware layer.
        val fullBlackMode = vm.fullBlackMode.value ?: false
        setHardwareLayer(fullBlackMode)
        vm.fullBlackMode.observe(this) { value -> setHardwareLayer(value) }

        displayState = vm.displayState.value
        vm.displayState.observe(this) { value -> displayState = value }
        screenDimmed = vm.dimScreen.value ?: false
        vm.dimScreen.observe(this) { value -> screenDimmed = value }
        randomizeDelay = vm.randomDelay.value ?: false
        vm.randomDelay.observe(this) { value -> randomizeDelay = value }

        isRippleActive = true

        binding.container.setOnClickListener(MainClickListener(this, 0))

        connectivityViewModel = ViewModelProvider(this)[ConnectivityViewModel::class.java]
        // Network state changes are forwarded to MainActivityLambda for as long as this activity's
        // lifecycle is active.
        connectivityViewModel!!.networkState.observe(this, MainActivityLambda(this, 0)::invoke)

        // ЗАПРОС ОТЗЫВА

        val pInfo = packageManager.getPackageInfo(packageName, 0)

        //Количество дней с момента установки приложения:

        val daysSeniority =
            (System.currentTimeMillis() - pInfo.firstInstallTime) / (24 * 60 * 60 * 1000)
        // Days since install come from integer division by 86,400,000 ms, so 10 days and 23 hours
        // still counts as 10 and fails the greater-than-10 test. The stored flag defaults to true,
        // so the prompt is allowed until false is written.
        val mayAskForRating = PreferenceAccess.getPreferences(this).getBoolean("key_do_not_ask_rating", true)

        val keyDateOfRatingRequest = PreferenceAccess.getPreferences(this).getLong("key_date_of_rating_request", 0)
        val timeFromLastQuestion = (System.currentTimeMillis() - keyDateOfRatingRequest)
        // timeFromLastQuestion is in milliseconds, so it is compared with 72 hours as 259,200,000
        // ms. A stored value of 0 counts from the epoch, so a user never asked always passes this
        // check.
        val apkStable = (daysSeniority > 10) && (timeFromLastQuestion > (72 * 60 * 60 * 1000L))
        // All three must hold: installed more than 10 days ago, more than 72 hours since the
        // recorded request, and the stored flag true.
        if (apkStable && mayAskForRating) {

            val dialogLayout =  layoutInflater.inflate(R.layout.dialog_rate_us, null)
            val dialogBldr = AlertDialog.Builder(this)
                .setView(dialogLayout)
            dialogLayout?.apply {
                val ratingBar: RatingBar = this.findViewById(R.id.ratingBar)
                // The OK button's listener is given the rating bar from this same inflated layout.
                dialogBldr.setPositiveButton(android.R.string.ok,
                    RatingBarListener(ratingBar, this@MainActivity))
            }
            // Both remaining buttons share DialogActionListener and are told apart by its second
            // argument: 0 for "no thanks" and 1 for "remind me".
            dialogBldr.setNegativeButton(R.string.no_thanks, DialogActionListener(this,0))
            dialogBldr.setNeutralButton(R.string.remind_me, DialogActionListener(this,1))
            dialogBldr.create().show()
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.options_menu, menu)

        //show the privacy settings item only when privacy options are required
        val menuItem = menu.findItem(R.id.action_privacy_settings)
        // The status is read only when the menu is built, so a later change shows up only when the
        // menu is created again.
        if(menuItem != null)
            menuItem.isVisible =
                consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        if(restoreBrightnessOnExit==true)
            restoreScreenBrightness()
        // Pending ripple and text jobs on both handlers are cancelled before the activity is
        // destroyed, so none of them runs after it is gone.
        delayHandler?.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_about -> {

                val dialogLayout = layoutInflater.inflate(R.layout.dialog_about, null)
                val dialogBldr = AlertDialog.Builder(this)
                dialogBldr.setView(dialogLayout)

                dialogLayout.findViewById<TextView>(R.id.about_version).text = "1.44"

                dialogBldr.setPositiveButton(getString(R.string.ok),AboutDialogOkListener(1))

                // MainClickListener instances are told apart by their index: 0 for the screen
                // container, 1 for the about link and 2 for the share image.
                dialogLayout.findViewById<TextView>(R.id.about_text_link).setOnClickListener(MainClickListener(this, 1))
                dialogLayout.findViewById<ImageView>(R.id.share_img).setOnClickListener(MainClickListener(this, 2))
                dialogBldr.create().show()

                true
            }
            R.id.action_settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)

                true
            }

            R.id.action_privacy_settings -> {
                val consentReqHandler =ConsentFormCallback(this, 0)
                UserMessagingPlatform.showPrivacyOptionsForm(this, consentReqHandler)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onPause() {
        // Brightness is put back every time the screen leaves the foreground, not only on exit,
        // whenever the restore setting is true.
        if(restoreBrightnessOnExit==true)
            restoreScreenBrightness()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On resume the layout is reset and the display-state animation plays again, the hint
        // reappears with its fade, and both timers restart.
        applyDisplayState()
        binding.hintText.visibility = View.VISIBLE
        startTextFade()

        isRippleActive = true

        // The ripple still pending on the previous handler is removed before a new handler
        // replaces it. Without this, a ripple queued before a pause would still fire.
        delayHandler?.removeCallbacks(rippleRunnable)
        delayHandler = Handler(Looper.getMainLooper())
        // The delay is randomized here, once, when "random time" is on.
        delayHandler?.postDelayed(rippleRunnable, computeRippleDelay(rippleDelay).toLong())

        mainHandler.removeCallbacks(hideTextRunnable)
        // The hint is hidden 3 s after resume. Any earlier pending hide is removed first, so only
        // one is queued.
        mainHandler.postDelayed(hideTextRunnable, 3000)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("isAutoBrightnessMode", autoBrightnessMode)
        outState.putFloat("brightnessLevel", brightnessLevel)
        super.onSaveInstanceState(outState)
    }

    fun startTextFade() {

        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_text)
        anim.setAnimationListener(FadeAnimationListener(this))
        binding.hintText.startAnimation(anim)


    }

    fun applyDisplayState() {
        // Resetting first makes every branch start from full size, full opacity and zero offset,
        // whatever the previous animation left behind.
        resetLayout()
        when(displayState) {

            DisplayState.GHOSTING ->{
                resetLayout()
                // Resources.getSystem() gives the whole display's height. Translating by its
                // negative moves the layout fully off the top edge in 2 s, speeding up as it goes.
                val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                try {
                    binding.rippleLayout.animate()
                        .setInterpolator( AccelerateInterpolator() )
                        .setDuration(2_000)
                        .translationY(  -screenHeight.toFloat()  )
                        .setListener(RippleAnimationListener(5,this))
                        .start()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            DisplayState.SHRINKING -> {
                try {
                    resetLayout()
                    // Each relative "By" call is followed by an absolute target for the same
                    // property, and those targets set the end values: scale 0 and alpha 0. The
                    // layout shrinks toward its pivot while it fades.
                    binding.rippleLayout.animate()
                        .setInterpolator( AccelerateInterpolator() )
                        .setDuration(2_000)
                        .translationY(0f)
                        .scaleXBy(1f)
                        .scaleX(0.0f)
                        .scaleYBy(1f)
                        .scaleY(0f)
                        .alphaBy(1.0f)
                        .alpha(0.0f)
                        .setListener(null)
                        .start()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            else -> fadeOutLayout()
        }
    }

    /**
     * Undoes every property the animations in this class change, so the next animation begins from
     * a known state.
     */
    fun resetLayout() {
        binding.rippleLayout.apply {
            visibility = View.VISIBLE
            alpha = 1.0f
            scaleY = 1.0f
            scaleX = 1.0f
            translationY = 0.0f
        }
    }

    /** возвращает время задержки перед следующей анимацией волны **/
    fun computeRippleDelay(delay: Int): Int {
        // Example: a delay of 60000 with rnd 0.5 gives 30000, while rnd 0.1 gives 6000, which is
        // raised to the 20000 floor. Because rnd is below 1, any delay of 20000 or less, including
        // 0, always yields exactly 20000. Without randomizing, the delay passes through unchanged,
        // so 0 posts immediately.
        if (randomizeDelay) {
            val rnd =  Math.random()
            var d =  (delay * rnd).toInt()
            if (d < 20000) d = 20000
            Log.i("RippleApp", "$delay $d $rnd")
            return d
        } else
            return  delay
    }

    /**
     * The layout ends VISIBLE with alpha 0 rather than hidden, so it keeps its place in the
     * layout.
     */
    fun fadeOutLayout() {
        try {
            resetLayout()
            binding.rippleLayout.animate()
                .setInterpolator( LinearInterpolator() )
                .setDuration( 2_000)
                .translationY(0f)
                .alphaBy(1.0f)
                .alpha( 0.0f )
                .setListener(null)
                .start()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun triggerRipple() {

        supportActionBar?.hide()

        isRippleActive = false

        // Cancelling stopRunnable before posting restartRunnable keeps an earlier queued stop from
        // running after this restart.
        mainHandler.removeCallbacks(stopRunnable)
        mainHandler.postDelayed(restartRunnable, 300)
    }

    fun restoreScreenBrightness() {
        // Both branches take the same steps. On API 23 and later they run only when
        // Settings.System.canWrite allows writing system settings; otherwise nothing is restored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.System.canWrite(this)) {
                //return to user brightness
                val windowParams: WindowManager.LayoutParams = window.attributes
                // Any negative level maps to BRIGHTNESS_OVERRIDE_NONE, which makes the window follow
                // the system brightness.
                if (brightnessLevel < 0) {
                    windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                } else {
                    windowParams.screenBrightness = brightnessLevel
                }
                // The window first receives the saved level, and then the brightness mode is
                // written back to the system settings.
                window.attributes = windowParams

                if(autoBrightnessMode) {
                    //return to autobrightness
                    Settings.System.putInt(
                        contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                    )
                } else {                    // STOP auto-brightness adjustment.
                    Settings.System.putInt(
                        contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                    )
                }
                // Last, the window override is cleared, so the window follows the system
                // brightness and the mode just written.
                val layoutParams = window.attributes
                layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                window.attributes = layoutParams
            }
        }
        else {
            //return to user brightness
            val windowParams: WindowManager.LayoutParams = window.attributes

            if (brightnessLevel < 0) {
                windowParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            } else {
                windowParams.screenBrightness = brightnessLevel
            }
            window.attributes = windowParams

            if(autoBrightnessMode) {
                //return to autobrightness
                Settings.System.putInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                )
            } else {                    // STOP auto-brightness adjustment.
                Settings.System.putInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
            }
            val layoutParams = window.attributes
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            window.attributes = layoutParams
        }
    }

    //Method to update blinking text
    fun updateBlinkText(stopBlink: Boolean, startBlink: Boolean) {

        // stopBlink takes precedence over startBlink. The pair (true, any) hides the text, (false,
        // true) shows it blinking, and (false, false) hides it. Hiding also clears the animation.
        val anim = AnimationUtils.loadAnimation(this, R.anim.blink_text)

        if (stopBlink) {
            binding.blinkText.clearAnimation()
            binding.blinkText.visibility = View.GONE
        } else if (startBlink) {
            binding.blinkText.visibility = View.VISIBLE;
            binding.blinkText.startAnimation(anim);
        } else {
            binding.blinkText.clearAnimation()
            binding.blinkText.visibility = View.GONE;
        }
    }

    /**
     * These runnables are created with the activity and kept as fields because
     * Handler.removeCallbacks matches by identity. The FullscreenRunnable instances differ only in
     * their index argument.
     */
    val restartRunnable = FullscreenRunnable(this, 0)

    val stopRunnable = FullscreenRunnable(this, 1)

    val hideTextRunnable = FullscreenRunnable(this, 2)

    val resetRunnable = FullscreenRunnable(this, 3)

    /**
     * Posted on delayHandler in onResume with the computed delay.
     */
    val rippleRunnable = RippleRunnable(16, this)

    companion object {
        // @JvmField exposes the value to Java callers as a plain static field instead of a getter
        // on the companion object.
        @JvmField
        val INITIAL_STATE = 0
    }
}
