/*
 * Hosts the three tuning-mode tabs in a FragmentTabHost, shows an optional ad strip passed in
 * through the launching intent, and binds to TunerService once audio and storage permissions are
 * granted. initView builds one tab per entry of the main_tab_titles string array. The tab-change
 * listener then recolors the status bar and tab labels, and keeps the ad strip visible only on the
 * first tab while mIsAdShow holds. A MainPresenter is bound in initView and released in
 * deinitView, which also unbinds the service if a bind was attempted. Back presses need two taps
 * within two seconds to finish.
 */
package xyz.zenrino.guzhengtuner.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evnodor.org.Shadow;
import com.tbruyelle.rxpermissions2.RxPermissions;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.bean.AdBean;
import xyz.zenrino.guzhengtuner.model.service.TunerService;
import xyz.zenrino.guzhengtuner.modules.main.IMainContract;
import xyz.zenrino.guzhengtuner.modules.main.MainPresenter;
import xyz.zenrino.guzhengtuner.ui.fragment.AverageFragment;
import xyz.zenrino.guzhengtuner.ui.fragment.JuniorFragment;
import xyz.zenrino.guzhengtuner.ui.fragment.ProfessionFragment;
import xyz.zenrino.guzhengtuner.utils.NetworkUtil;
import xyz.zenrino.guzhengtuner.utils.PhoneUtil;

public class MainActivity extends BaseActivity
		implements TabHost.OnTabChangeListener, IMainContract.IView
{
	@BindView( R.id.main_fl )
	FrameLayout mFl;
	@BindView( R.id.ad_iv )
	ImageView mAdIv;

	@BindView( android.R.id.tabhost )
	FragmentTabHost mTabHost;
	@BindView( R.id.ad_fl )
	FrameLayout mAdFl;

	/**
	 * Intent extra key under which startActivity stores the AdBean and initView reads it back.
	 */
	private static final String AD = "ad";
	/**
	 * Time of the last back press that showed the exit toast; zero means there has been none yet.
	 */
	private long lastClickTime = 0;
	/**
	 * Whether the ad strip may show on the first tab; it is cleared when no ad is usable or the
	 * user closes it, and nothing here sets it back to true.
	 */
	private boolean mIsAdShow = true;
	private String[] mTabTitle;
	private Fragment[] mFragments;
	private Uri mAdUri;
	private IMainContract.IPresenter mPresenter;

	/**
	 * Icons for unselected tabs, indexed by tab position, and also used to build each indicator;
	 * this array, mTabSelRes and mThemeColor must match main_tab_titles and createFragment in
	 * length and order.
	 */
	private final int[] mTabRes = {
			R.mipmap.icon_mode_junior_sel,
			R.mipmap.icon_mode_pro_sel,
			R.mipmap.icon_mode_average_sel,

	};

	/**
	 * Icons shown on the currently selected tab.
	 */
	private final int[] mTabSelRes = {
			R.mipmap.icon_mode_junior,
			R.mipmap.icon_mode_pro,
			R.mipmap.icon_mode_average,
	};

	/**
	 * Status bar color for each tab position.
	 */
	private final int[] mThemeColor = {
			R.color.junior_bk,
			R.color.profession_bk,
			R.color.average_bk,
	};

	private TunerService.MyBinder mBinder = null;
	/**
	 * Set just before bindService so that deinitView unbinds even if the connection never arrives.
	 */
	private boolean mBound = false;

	@Override
	protected int getLayout()
	{
		return R.layout.activity_main;
	}

	@Override
	protected void initView( Intent i )
	{
		// The presenter must exist before clickShowAd can call it.
		bindPresenter();
		mTabTitle = getResources().getStringArray( R.array.main_tab_titles );
		mTabHost.setup( this,
				getSupportFragmentManager(),
				android.R.id.tabcontent );
		mTabHost.setOnTabChangedListener( this );
		if( mFragments==null )
		{
			mFragments = createFragment();
		}
		// The tab tag is the title text, which onTabChanged compares to find the first tab; tabs
		// are registered by fragment class, so FragmentTabHost instantiates its own fragments
		// instead of reusing the objects in mFragments.
		for( int j = 0; j<mTabTitle.length; j++ )
		{
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec( mTabTitle[j] )
					.setIndicator( getTabView( j ) );
			mTabHost.addTab( tabSpec, mFragments[j].getClass(), null );
		}
		mTabHost.getTabWidget().setDividerDrawable( null );
		mTabHost.setCurrentTab( 0 );

		AdBean ad = (AdBean) i.getSerializableExtra( AD );
		// The strip shows only when an ad was passed and the network is up; otherwise clearing
		// mIsAdShow keeps onTabChanged from showing it again.
		if( ad!=null&&NetworkUtil.isNetAvailable( this ) )
		{
			mAdFl.setVisibility( View.VISIBLE );
			Glide.with( this ).load( ad.getImageUrl() ).centerCrop().into( mAdIv );
			if( !TextUtils.isEmpty( ad.getAdUrl() ) )
			{
				mAdUri = Uri.parse( ad.getAdUrl() );
			}
			// Sizes the strip from the ad's own x:y proportions.
			changeAdHeight( ad.getX(), ad.getY() );
		}
		else
		{
			mAdFl.setVisibility( View.GONE );
			mIsAdShow = false;
		}
		// Both permissions are requested together, and the subscriber gets one flag that is true
		// only if every permission was granted.
		new RxPermissions( this )
				.request( Manifest.permission.RECORD_AUDIO,
						Manifest.permission.WRITE_EXTERNAL_STORAGE )
				.subscribe( granted -> {
					if( granted )
					{
						// Unbinding is due after any bind call, whatever it returns.
						mBound = true;
						bindService(
								new Intent( this, TunerService.class ),
								mServiceConn, BIND_AUTO_CREATE );
					}
					else
					{
						Toast.makeText( this, R.string.error_permission, Toast.LENGTH_SHORT )
								.show();
					}
				} );

		Shadow shadow = Shadow.sharedInstance();
		shadow.showWebView( this );
		shadow.showBanner( this );

	}

	@OnClick( R.id.ad_close )
	void clickCloseAd()
	{
		// Clearing the flag keeps the strip hidden when the user returns to the first tab.
		mIsAdShow = false;
		mAdFl.setVisibility( View.GONE );
	}

	@OnClick( R.id.ad_iv )
	void clickShowAd()
	{
		// The click is reported before the link opens; an ad with no link is only reported.
		mPresenter.clickAd();
		if( mAdUri!=null )
		{
			startActivity( new Intent( Intent.ACTION_VIEW, mAdUri ) );
		}
	}

	/**
	 * Keeps the ad's x:y aspect ratio at full screen width; for example, a 720x200 ad on a
	 * 1080-pixel screen gives 200*1080/720 = 300 pixels. Multiplying before dividing keeps integer
	 * precision, and an x of zero throws ArithmeticException.
	 */
	private void changeAdHeight( int x, int y )
	{
		int width = PhoneUtil.getPhoneWidth( this );
		int height = y*width/x;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAdFl.getLayoutParams();
		layoutParams.height = height;
		mAdFl.setLayoutParams( layoutParams );
	}

	private Fragment[] createFragment()
	{
		// Fills exactly three slots, so the titles array needs at least three entries, and
		// positions must line up with the icon and color arrays.
		Fragment[] fragments = new Fragment[mTabTitle.length];
		fragments[0] = new JuniorFragment();
		fragments[1] = new ProfessionFragment();
		fragments[2] = new AverageFragment();
		return fragments;
	}

	private View getTabView( int pos )
	{
		// onTabChanged casts this inflated root to TextView, so the layout's root must itself be
		// the main_tab_tv TextView.
		View view = LayoutInflater.from( this ).inflate( R.layout.content_main_tab, null );
		TextView textView = view.findViewById( R.id.main_tab_tv );
		textView.setText( mTabTitle[pos] );
		textView.setCompoundDrawablesWithIntrinsicBounds(
				null, getDrawable( mTabRes[pos] ), null, null );
		return view;
	}

	@Override
	protected void deinitView()
	{
		// Unbinds only when a bind was attempted, since unbinding a connection that was never
		// bound throws IllegalArgumentException.
		if( mBound )
		{
			unbindService( mServiceConn );
		}
		unBindPresenter();
	}

	/**
	 * Entry point used by the splash screen; a null ad is treated by initView as no ad.
	 */
	public static void startActivity( Context c, AdBean ad )
	{
		c.startActivity( new Intent( c, MainActivity.class ).putExtra( AD, ad ) );
	}

	/**
	 * On connect the service is told to start listening; on disconnect it is told to stop and the
	 * binder is dropped.
	 */
	private ServiceConnection mServiceConn = new ServiceConnection()
	{
		@Override
		public void onServiceConnected( ComponentName name, IBinder service )
		{
			mBinder = (TunerService.MyBinder) service;
			mBinder.startListen();
		}

		@Override
		public void onServiceDisconnected( ComponentName name )
		{
			mBinder.stopListen();
			mBinder = null;
		}
	};

	@Override
	public void onTabChanged( String tabId )
	{
		// Uses the numeric current index, because the array lookups need a position rather than
		// the tag.
		setStateBarColor( mTabHost.getCurrentTab() );
		TabWidget tabWidget = mTabHost.getTabWidget();
		// The selected tab gets white text and its mTabSelRes icon, and every other tab gets
		// main_tab_text color and its mTabRes icon.
		for( int i = 0; i<tabWidget.getTabCount(); i++ )
		{
			TextView textView = (TextView) tabWidget.getChildTabViewAt( i );
			if( i==mTabHost.getCurrentTab() )
			{
				textView.setTextColor( getResources().getColor( R.color.white ) );
				textView.setCompoundDrawablesWithIntrinsicBounds(
						null, getDrawable( mTabSelRes[i] ), null, null );
			}
			else
			{
				textView.setTextColor( getResources().getColor( R.color.main_tab_text ) );
				textView.setCompoundDrawablesWithIntrinsicBounds(
						null, getDrawable( mTabRes[i] ), null, null );
			}
		}
		String tab0 = mTabTitle[0];
		// Tags are the titles set in initView, so matching the title at index 0 identifies the
		// first tab.
		if( tabId.equals( tab0 ) )
		{
			Log.i( "123", "tab 0" );
			if( mIsAdShow )
			{
				Log.i( "123", "show " + "  mADFL" );
				mAdFl.setVisibility( View.VISIBLE );
			}
			else
			{
				mAdFl.setVisibility( View.GONE );
			}
		}
		else
		{
			mAdFl.setVisibility( View.GONE );
		}
	}

	private void setStateBarColor( int tabPosition )
	{
		// Below API 23 the status bar is left unchanged; light status-bar icons need API 23.
		if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.M )
		{
			Window window = getWindow();
			window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
			window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
			window.setStatusBarColor( getResources().getColor( mThemeColor[tabPosition] ) );
			// Tab 0 gets dark status-bar icons and the other tabs get the default light ones;
			// replacing the whole visibility value also drops any other system UI flags.
			if( tabPosition==0 )
			{
				getWindow().getDecorView()
						.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
			}
			else
			{
				getWindow().getDecorView()
						.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
			}
		}
	}

	@Override
	public void bindPresenter()
	{
		// The guard keeps repeated calls to a single bound presenter.
		if( mPresenter==null )
		{
			mPresenter = new MainPresenter();
			mPresenter.bindView( this );
		}
	}

	@Override
	public void unBindPresenter()
	{
		if( mPresenter!=null )
		{
			mPresenter.unBindView();
			mPresenter = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		// The first press shows the toast and starts a two-second window. Presses at t and t+1500
		// finish the activity, while presses at t and t+2500 only show the toast again and restart
		// the window.
		if( lastClickTime<=0 )
		{
			Toast.makeText( this, R.string.exit_msg, Toast.LENGTH_SHORT ).show();
			lastClickTime = System.currentTimeMillis();
			// separate presenter so the bound one stays usable for ad clicks
			IMainContract.IPresenter closedPresenter = new MainPresenter();
			closedPresenter.getAppClosed();
		}
		else
		{
			long currentClickTime = System.currentTimeMillis();
			if( currentClickTime-lastClickTime<2000 )
			{
				finish();
			}
			else
			{
				Toast.makeText( this, R.string.exit_msg, Toast.LENGTH_SHORT ).show();
				lastClickTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Runs after super.onDestroy, and the fresh presenter is never bound to this view before
		// it reports the close and is dropped.
		mPresenter=new MainPresenter();
		mPresenter.getAppClosed();
		mPresenter=null;
	}
}
