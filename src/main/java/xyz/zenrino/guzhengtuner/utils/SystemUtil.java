package xyz.zenrino.guzhengtuner.utils;

import android.os.Build;

import java.util.Locale;
import java.util.UUID;

import xyz.zenrino.guzhengtuner.BuildConfig;
import xyz.zenrino.guzhengtuner.model.net.bean.DirInfoBean;

/**
 * Client facts for the statistics reports. The static fields are what the server answered at
 * start, shared by every presenter and screen.
 */
public class SystemUtil {
    public static DirInfoBean info;
    public static String record_id;
    public static String cache_ip;
    public static String phone_info;

    public String version_name = BuildConfig.VERSION_NAME;

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getSNId() {
        return Build.SERIAL;
    }

    /**
     * Made from build facts only, so it needs no permission and stays the same across installs.
     */
    public String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(device.hashCode(), Build.SERIAL.hashCode()).toString();
    }
}
