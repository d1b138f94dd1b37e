/*
 * Shows a single web page full-screen, chosen by the Intent that starts the activity. onCreate
 * first removes the title bar and sets the full-screen flag, then reads the "cmd" and "data"
 * string extras. When cmd is one of the three recognized values, data is loaded as a URL into a
 * newly built WebView that becomes the whole content view. The back key steps through the
 * WebView's history and closes the activity once there is nothing left to go back to, and the
 * shared webViewClient keeps link navigation inside this WebView.
 */
package com.evnodor.org;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class WebViewActivity extends Activity {

    private static final String TAG = "*** SHADOW ***:";

    private RelativeLayout relativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any content view is set, because requestWindowFeature throws once
        // content has been added.
        initUI();

        Intent in = getIntent();
        String cmd = in.getStringExtra("cmd");
        String data = in.getStringExtra("data");

        // All three commands load data the same way; any other cmd, or a missing one, leaves the
        // activity without a WebView and webView stays null.
        if("show_disclaimer".equals(cmd)){
            showWebView(data);
        }else if("show_protocol".equals(cmd)){
            showWebView(data);
        }else if("show_privacy".equals(cmd)){
            showWebView(data);
        }
    }

    private void initUI(){
        //去掉Activity上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        relativeLayout = new RelativeLayout(this);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
    }

    WebView webView;

    private void showWebView(String url){

        // A fresh WebView is built on each call and replaces the content view; the webView field
        // holds the latest one so onKeyDown can use it.
        webView = new WebView(this);
        RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParam);
        setContentView(webView);

        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        s.setUseWideViewPort(true);// 适应分辨率
        s.setSupportZoom(false);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            s.setMediaPlaybackRequiresUserGesture(false);
        }

        // The client is attached before loadUrl so that the very first page load already goes
        // through it.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key after stepping back; otherwise the activity is
            // finished and the event still goes on to super.
            if (webView != null && webView.canGoBack()) { //按返回键
                //返回上一页面
                webView.goBack();
                return true;
            } else {
                //退出程序
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //拦截我们的网页
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };
}
