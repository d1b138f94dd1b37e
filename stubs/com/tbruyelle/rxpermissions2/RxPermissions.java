/*
 * Stand-in for RxPermissions (no registry serves it): request emits true when every permission
 * is granted. It asks the system for those that are not through a headless fragment, and emits
 * the answer when the system gives it.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private static final String TAG = RxPermissions.class.getName();
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = missing.toArray(new String[0]);
        // Unlike RxPermissions, which asks the system only when the returned Observable is
        // subscribed, this stub adds the fragment and asks at once, inside request.
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        return fragment.mResult;
    }

    public static class RequestFragment extends Fragment {
        String[] mPermissions;
        final PublishSubject<Boolean> mResult = PublishSubject.create();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(mPermissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            mResult.onNext(granted);
            mResult.onComplete();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
