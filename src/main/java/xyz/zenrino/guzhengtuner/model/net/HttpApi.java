/*
 * Declares the Retrofit endpoints the app calls. Each is a GET whose path resolves against the
 * Retrofit base URL, and its result arrives as an RxJava Observable of ResultBean, typed by its
 * payload where one is returned.
 */
package xyz.zenrino.guzhengtuner.model.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import xyz.zenrino.guzhengtuner.model.net.bean.AdInfoBean;
import xyz.zenrino.guzhengtuner.model.net.bean.DirInfoBean;
import xyz.zenrino.guzhengtuner.model.net.bean.ResultBean;

/**
 * index is marked non-null. verify_code and client_info may be null, and Retrofit leaves a null
 * query value out of the URL. No request is sent until the returned Observable is subscribed.
 */
public interface HttpApi {
    /**
     * 获取测试版本状态
     */
    @GET("adv/get_test_version_state")
    Observable<ResultBean> getTestState(@NonNull @Query("index") String index);

    /**
     * 获取广告信息
     */
    @GET("adv/get_adv_info")
    Observable<ResultBean<AdInfoBean>> getAdInfo(@NonNull @Query("index") String index);

    /**
     * 记录广告点击数
     */
    @GET("adv/adv_click_count")
    Observable<ResultBean> getAdClickCount(@NonNull @Query("index") String index,
                                           @Nullable @Query("verify_code") String verify_code,
                                           @Nullable @Query("client_info") String client_info);

    /**
     * 记录应用打开次数
     */
    @GET("tyq/app_used_count")
    Observable<ResultBean> getAppUsedCount(@NonNull @Query("index") String index,
                                           @Nullable @Query("verify_code") String verify_code,
                                           @Nullable @Query("client_info") String client_info);

    /**
     * 获取目录信息
     */
    @GET("tyq/get_dir_info")
    Observable<ResultBean<DirInfoBean>> getTyqDirInfo(@NonNull @Query("verify_code") String verify_code);
}
