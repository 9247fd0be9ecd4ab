/*
 * Stand-in for the ads SDK's MobileAds (not served here): initialization has nothing to set up and
 * completes at once. It counts initializations, as the SDK tracks its own state.
 */
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {

    public static int initializations = 0;

    private MobileAds() {}

    public static void initialize(Context context, InitializationListener listener) {
        initializations++;
        listener.onInitializationCompleted();
    }
}
