package xyz.zenrino.guzhengtuner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds its views and hands the starting intent to initView; deinitView runs
 * before the views are unbound.
 */
public abstract class BaseActivity extends FragmentActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        initView(getIntent());
    }

    @Override
    protected void onDestroy() {
        deinitView();
        mUnbinder.unbind();
        super.onDestroy();
    }

    protected abstract int getLayout();

    protected abstract void initView(Intent i);

    protected abstract void deinitView();
}
