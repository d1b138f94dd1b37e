package xyz.zenrino.guzhengtuner.utils;

import android.content.Context;

public class PhoneUtil {
    /**
     * The screen width in pixels.
     */
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
