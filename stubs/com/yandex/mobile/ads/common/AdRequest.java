/* Stand-in for the ads SDK's ad request (not served here); the app sets nothing on it. */
package com.yandex.mobile.ads.common;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
