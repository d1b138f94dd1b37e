/*
 * Wires MainActivity's views and click handlers through Butter Knife. The constructor finds each
 * required view under the source view and assigns it to the activity's fields, then connects ad_iv
 * to clickShowAd and ad_close to clickCloseAd with debounced listeners. unbind reverses this by
 * nulling the fields and removing both listeners, and it may run only once.
 */
package xyz.zenrino.guzhengtuner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.zenrino.guzhengtuner.R;

public class MainActivity_ViewBinding implements Unbinder
{
	private MainActivity target;

	private View clickShowAdView;
	private View clickCloseAdView;

	@UiThread
	public MainActivity_ViewBinding( MainActivity target )
	{
		// With no source view given, the search covers the whole window's decor view, so the
		// content view must already be set.
		this( target, target.getWindow().getDecorView() );
	}

	@UiThread
	public MainActivity_ViewBinding( final MainActivity target, View source )
	{
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException quoting the given description when the id
		// is absent from the layout.
		view = Utils.findRequiredView( source, R.id.main_fl, "field 'mFl'" );
		target.mFl = Utils.castView( view, R.id.main_fl, "field 'mFl'", FrameLayout.class );
		view = Utils.findRequiredView( source, R.id.ad_iv, "field 'mAdIv' and method 'clickShowAd'" );
		target.mAdIv = Utils.castView( view, R.id.ad_iv, "field 'mAdIv'", ImageView.class );
		// Kept so that unbind can detach the listener.
		clickShowAdView = view;
		// Debounced, so rapid repeated taps call the handler only once.
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.clickShowAd();
			}
		} );
		target.mAdFl = Utils.findRequiredViewAsType( source, R.id.ad_fl, "field 'mAdFl'", FrameLayout.class );
		target.mTabHost = Utils.findRequiredViewAsType( source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class );
		// ad_close has no field; only its click listener is bound.
		view = Utils.findRequiredView( source, R.id.ad_close, "method 'clickCloseAd'" );
		clickCloseAdView = view;
		view.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( View p0 )
			{
				target.clickCloseAd();
			}
		} );
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MainActivity target = this.target;
		// A second unbind throws instead of passing silently.
		if( target==null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.mFl = null;
		target.mAdIv = null;
		target.mAdFl = null;
		target.mTabHost = null;

		clickShowAdView.setOnClickListener( null );
		clickShowAdView = null;
		clickCloseAdView.setOnClickListener( null );
		clickCloseAdView = null;
	}
}
