/* Stand-in for the ads SDK's initialization listener (the SDK is not served here). */
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
