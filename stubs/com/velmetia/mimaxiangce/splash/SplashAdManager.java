/*
 * Plain stand-in for the app's splash-ad layer (over the GDT and Pangle ad SDKs), which is not
 * rebuilt here. There is no ad network, so ShowSplashAd shows nothing and hands straight on to
 * the next screen.
 */
package com.velmetia.mimaxiangce.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAdManager {

    public SplashAdManager() {
    }

    /**
     * 开屏广告：没有广告网络，直接进入下一页
     */
    public void ShowSplashAd(Activity act, ViewGroup container, IStartNext cb) {
        cb.startNext();
    }

    public interface IStartNext {
        void onAdClick();

        void startNext();
    }
}
