/*
 * Stand-in for the Shadow ad SDK (an ad service, not rebuilt): showWebView opens the project's
 * WebViewActivity on the privacy page once per process; showBanner shows no ad.
 */
package com.evnodor.org;

import android.app.Activity;
import android.content.Intent;

public class Shadow {
    private static final String PRIVACY_URL = "https://tuner-service.example/privacy.html";
    private static Shadow sInstance = null;
    private boolean mShownWebView = false;

    public static Shadow sharedInstance() {
        if (sInstance == null) {
            sInstance = new Shadow();
        }
        return sInstance;
    }

    public void showWebView(Activity activity) {
        if (mShownWebView) {
            return;
        }
        mShownWebView = true;
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .putExtra("cmd", "show_privacy")
                .putExtra("data", PRIVACY_URL));
    }

    public void showBanner(Activity activity) {
    }
}
