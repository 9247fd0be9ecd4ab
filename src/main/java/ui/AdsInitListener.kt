package ui

import S1.L_2
import S1.N_2
import S1.Q_2
import S1.T_2
import S1.y_2

import app.selralia.mouseripple.MainActivity

import com.google.android.gms.internal.measurement.M1_2
import com.yandex.mobile.ads.common.InitializationListener

// Listener for consent info updates and Yandex Ads initialization
class AdsInitListener(val activity: MainActivity) : b2.b_2, InitializationListener {
    /**
     * If the T_2 check passes, success is reported at once; otherwise a consent form is loaded and
     * its result goes to the same callback.
     */
    override fun b() {
        val callback = ConsentFormCallback(activity, 1)
        if (((S1.b_2.c(activity).h as L_2).i_5() as T_2).a()) {
            callback.onConsentFormResult(null)
        } else {
            val consentManager = (S1.b_2.c(activity).f as L_2).i_5() as S1.k_2
            y_2.a()
            val successListener = M1_2(activity, callback, 15, false)
            val task = O4.j_2(10, callback)
            y_2.a()
            val loadedForm = consentManager.c.get() as S1.l_2?
            if (loadedForm == null) {
                // Without a loaded form the task still completes, so the callback receives an
                // error rather than nothing.
                task.f(Q_2(3, "No available form can be built.").a())
            } else {
                // Builds the form loader and requests the form
                val formFactory = consentManager.a.i_5() as S1.c_2
                val graph = formFactory.a
                val baseProvider = graph.c as N_2
                val scopedProvider = L_2.a(S1.e_2(baseProvider, 1))
                val formProvider = N_2(0, loadedForm)
                val delegate = O4.j_2(12, false)
                val baseProviderAgain = graph.c as N_2
                val sharedProvider = graph.d as L_2
                val innerFactory = B6.h(baseProviderAgain, scopedProvider, graph.g as L_2, graph.i as P1.e_2, delegate, sharedProvider, 4)
                val wrappedFactory = P1.e_2(scopedProvider, 14, innerFactory)
                val loaderProvider = L_2.a(B6.h(baseProviderAgain, graph.e as L_2, scopedProvider, sharedProvider, formProvider, wrappedFactory, 3))
                // delegate may be bound only once; a second binding throws.
                if (delegate.c != null) {
                    throw IllegalStateException()
                }
                delegate.c = loaderProvider
                (delegate.i_5() as S1.i_2).b(successListener, task)
            }
        }
    }

    /**
     * Once ads are initialized the animation is switched off and a layout listener is attached to
     * the banner view.
     */
    override fun onInitializationCompleted() {
        activity.animationEnabled = false
        activity.binding.bannerAdView.viewTreeObserver.addOnGlobalLayoutListener(T2.d_2(6, activity))
    }
}
