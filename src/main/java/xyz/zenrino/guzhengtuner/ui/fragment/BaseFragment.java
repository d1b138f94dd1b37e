package xyz.zenrino.guzhengtuner.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates and binds its layout once and keeps that view while the tab host detaches and
 * attaches the fragment; initView runs each time the view is shown and deinitView each time it
 * goes.
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutRes(), container, false);
            ButterKnife.bind(this, mRootView);
        }
        initView();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        deinitView();
        super.onDestroyView();
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void deinitView();
}
