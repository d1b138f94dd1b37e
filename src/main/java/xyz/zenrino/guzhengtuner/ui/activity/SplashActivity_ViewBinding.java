/*
 * Wires SplashActivity's views and click handlers through Butter Knife. The constructor looks up
 * each required view under the source view and stores it in the activity's fields, then connects
 * ad_iv to onClickAd and ad_close to onClickClose with debounced listeners. unbind nulls those
 * fields, detaches both listeners, and throws if called a second time.
 */
package xyz.zenrino.guzhengtuner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import su.levenetc.android.textsurface.TextSurface;

import xyz.zenrino.guzhengtuner.R;

public class SplashActivity_ViewBinding implements Unbinder
{
	private SplashActivity target;

	private View onClickAdView;
	private View onClickCloseView;

	@UiThread
	public SplashActivity_ViewBinding( SplashActivity target )
	{
		// Searches the window's decor view, so the content view must already be set.
		this( target, target.getWindow().getDecorView() );
	}

	@UiThread
	public SplashActivity_ViewBinding( final SplashActivity target, View source )
	{
		this.target = target;

		View view;
		// One lookup serves both the mAdIv field and the onClickAd listener, and it throws
		// IllegalStateException if ad_iv is missing.
		view = Utils.findRequiredView( source, R.id.ad_iv, "field 'mAdIv' and method 'onClickAd'" );
		target.mAdIv = Utils.castView( view, R.id.ad_iv, "field 'mAdIv'", ImageView.class );
		onClickAdView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.onClickAd();
			}
		} );
		// Throws if the view with this id is not a TextSurface.
		target.mTextSurface = Utils.findRequiredViewAsType( source, R.id.splash_welcome_tv, "field 'mTextSurface'", TextSurface.class );
		target.mAdCountTv = Utils.findRequiredViewAsType( source, R.id.ad_count, "field 'mAdCountTv'", TextView.class );
		view = Utils.findRequiredView( source, R.id.ad_close, "method 'onClickClose'" );
		onClickCloseView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.onClickClose();
			}
		} );
	}

	@Override
	@CallSuper
	public void unbind()
	{
		SplashActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if( target==null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.mAdIv = null;
		target.mTextSurface = null;
		target.mAdCountTv = null;

		onClickAdView.setOnClickListener( null );
		onClickAdView = null;
		onClickCloseView.setOnClickListener( null );
		onClickCloseView = null;
	}
}
