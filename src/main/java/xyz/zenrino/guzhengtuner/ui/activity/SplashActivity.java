/*
 * Splash screen that either shows a splash ad with a countdown or, on the no-network path, hides
 * the image and plays a TextSurface welcome animation with countDown(5). The presenter reports
 * back through the view callbacks: onAdSplash starts the ad countdown, onAdMain stores an ad for
 * MainActivity, onCount updates the counter label and onFinish moves on. Every exit except
 * testVStop launches MainActivity with mMainAd, which stays null unless onAdMain has run.
 * isTopView defers navigation while paused, and any resume after a pause goes straight to
 * MainActivity.
 */
package xyz.zenrino.guzhengtuner.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import su.levenetc.android.textsurface.TextSurface;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.action.Config;
import xyz.zenrino.guzhengtuner.action.TextSurfaceHelper;
import xyz.zenrino.guzhengtuner.bean.AdBean;
import xyz.zenrino.guzhengtuner.modules.splash.ISplashContract;
import xyz.zenrino.guzhengtuner.modules.splash.SplashPresenter;
import xyz.zenrino.guzhengtuner.utils.NetworkUtil;

public class SplashActivity extends BaseActivity implements ISplashContract.IView
{
	@BindView( R.id.ad_iv )
	ImageView mAdIv;
	@BindView(R.id.splash_welcome_tv)
	TextSurface mTextSurface;
	@BindView( R.id.ad_count )
	TextView mAdCountTv;

	ISplashContract.IPresenter mPresenter;
	/**
	 * False between onPause and onResume; onFinish skips navigation during that time and onResume
	 * navigates instead.
	 */
	boolean isTopView = true;
	private Uri mUri;
	/**
	 * Makes sure the fallback countdown and animation start at most once.
	 */
	private volatile boolean hasShow=false;
	/**
	 * Null unless onAdMain has run; MainActivity treats null as no ad.
	 */
	private AdBean mMainAd;

	@Override
	protected int getLayout()
	{
		return R.layout.activity_splash;
	}

	@Override
	protected void initView( Intent i )
	{
		bindPresenter();
		boolean net = NetworkUtil.isNetAvailable( this );
		net = false;
		if( net )
		{
			Log.i( "123", "net is available" );
			mPresenter.getAd();
		}
		else
		{
			Log.e( "123", " net is not available" );
			onAdErrorByNet();
		}
	}

	@Override
	protected void deinitView()
	{
		unBindPresenter();
	}

	@Override
	public void bindPresenter()
	{
		// Reuses an existing presenter but binds the view again on every call.
		if( mPresenter==null )
		{
			mPresenter = new SplashPresenter();
		}
		mPresenter.bindView( this );
	}

	@Override
	public void unBindPresenter()
	{
		// The presenter instance is kept after unbinding, so bindPresenter binds the same object
		// again.
		if( mPresenter!=null )
		{
			mPresenter.unBindView();
		}
	}

	@Override
	public void onFinish()
	{
		if( isTopView )
		{
			MainActivity.startActivity( this, mMainAd );
			finish();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isTopView = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Any return from a pause, not only one after the countdown ends, jumps to MainActivity.
		if( !isTopView )
		{
			MainActivity.startActivity( this, mMainAd );
			finish();
		}
		isTopView = true;
	}

	@Override
	public void onCount( long time )
	{
		Log.i( "123", "on Count " + time );
		// For example, a time of 3 shows "3 | ".
		mAdCountTv.setText( time + " | " );
	}

	@Override
	public void onAdSplash( String imageUrl, String adUrl )
	{
		// Config.COUNT_TIME sets the ad duration, and onFinish runs when the presenter's countdown
		// ends.
		mPresenter.countDown( Config.COUNT_TIME );
		Glide.with( this ).load( imageUrl ).centerCrop().into( mAdIv );
		if( !TextUtils.isEmpty( adUrl ) )
		{
			mUri = Uri.parse( adUrl );
		}
	}

	@Override
	public void onAdMain( String imageUrl, String adUrl, int x, int y )
	{
		mMainAd = new AdBean( imageUrl, adUrl,x,y );
	}

	@Override
	public void onAdErrorByNet()
	{
	    if (!hasShow)
        {
            mPresenter.countDown( 5 );
            hasShow=true;
            mAdIv.setVisibility( View.GONE );

            Paint mPaintContent  = new Paint();
            mPaintContent.setAntiAlias( true );

            // The animation starts one second later on the TextSurface, and reset clears any
            // earlier run first.
            mTextSurface.postDelayed( this::showTextSurface, 1000 );
        }
	}

    private void showTextSurface()
    {
        mTextSurface.reset();
        TextSurfaceHelper.play( this, mTextSurface );
    }

    @Override
	public void onError( String msg )
	{
		Log.e( "123", msg );
	}

	@OnClick( R.id.ad_iv )
	void onClickAd()
	{
		// The click is reported before the link opens; with no link it is only reported.
		mPresenter.clickAd();
		if( mUri!=null )
		{
			startActivity( new Intent( Intent.ACTION_VIEW, mUri ) );
		}
	}

	@OnClick( R.id.ad_close )
	void onClickClose()
	{
		// Skipping the ad goes straight to MainActivity with whatever main ad has arrived so far.
		MainActivity.startActivity( this, mMainAd );
		finish();
	}

	@Override
	public void testVStop( String msg )
	{
		Toast.makeText( this, msg, Toast.LENGTH_SHORT ).show();
		// Closes the splash without launching MainActivity.
		finish();
	}
}
