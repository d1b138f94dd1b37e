/*
 * Application entry point that, once per process and before any activity, loads the tuning tables
 * and sets up the HTTP client against Config.AD_URL.
 */
package xyz.zenrino.guzhengtuner;

import android.app.Application;

import xyz.zenrino.guzhengtuner.action.Config;
import xyz.zenrino.guzhengtuner.action.TuneMap;
import xyz.zenrino.guzhengtuner.model.net.HttpManager;

public class APP extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        TuneMap.getInstance().init(this);

        HttpManager.getInstance().initHttpClient(this, Config.AD_URL, true, null);
    }

    public static float profession = 0.05f;
    public static float junior = 0.015f;
}
