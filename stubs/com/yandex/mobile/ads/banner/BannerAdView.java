/*
 * Stand-in for the ads SDK's banner view (not served here). No ad server is reached: a loaded ad
 * is a plain placeholder, a coloured strip with the word "Ad".
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends TextView {

    public int loadedAds = 0;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loadedAds++;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
        setTextColor(Color.WHITE);
        setText("Ad");
    }
}
