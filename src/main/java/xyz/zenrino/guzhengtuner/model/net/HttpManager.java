package xyz.zenrino.guzhengtuner.model.net;

import android.content.Context;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit service of the process; initHttpClient replaces it, for example to point
 * it at another base URL.
 */
public class HttpManager {
    private static HttpManager sInstance = null;

    private HttpApi mHttpService;

    public static HttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpManager();
        }
        return sInstance;
    }

    private HttpManager() {
    }

    /**
     * The interceptor may be null. retry is handed to OkHttp's retryOnConnectionFailure.
     */
    public void initHttpClient(Context context, String baseUrl, boolean retry, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(retry);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        mHttpService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    public HttpApi getHttpService() {
        return mHttpService;
    }
}
