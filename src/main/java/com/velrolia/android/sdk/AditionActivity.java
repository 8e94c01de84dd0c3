/*
 * Shows an ad's landing page in an in-app WebView with a row of navigation buttons along the
 * bottom. onCreate reads the "url" extra and copies the cookies held by the shared HTTPConnection
 * into the WebView cookie store, so the page sees the same session as the ad requests. It then
 * builds the WebView and the button bar inside one RelativeLayout. The private WebViewClient turns
 * the buttons on and off as pages start and finish loading. loadUrl is called before the buttons
 * exist, which works because WebView callbacks run on the main thread after onCreate has returned.
 */
package com.velrolia.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velrolia.android.sdk.util.FileUtil;
import com.velrolia.android.sdk.util.Log;

import org.apache.http.cookie.Cookie;

/**
 * An AditionActivity is opened when a click on an AditionView should open the landing page of the ad.
 *
 */
public class AditionActivity extends Activity {

    /**
     * Component id of the internal WebView.
     */
    public static final int WEBVIEW_ID = 100;
    /**
     * Component id of the web controls container element.
     */
    public static final int CONTROLS_ID = 101;
    /**
     * Web controls instances.
     */
    private ImageButton back, forward, cancel, reload, openInBrowser;
    /**
     * WebView instance.
     */
    private WebView webView;
    /**
     * Url of the landing page.
     */
    private String url;

    /**
     * Internal WebView client to handle events.
     */
    private class AditionWebViewClient extends WebViewClient {
        /**
         * Returning false makes the WebView load every clicked link itself, so navigation stays
         * inside this activity and no other app is asked to handle it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        /**
         * While a load is in progress the page cannot be reloaded or handed to a browser;
         * onPageFinished turns both buttons back on.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon){
            super.onPageStarted(view, url, icon);
            // nothing has been loaded yet, so disable reload and open in browser
            reload.setEnabled(false);
            openInBrowser.setEnabled(false);
        }

        /**
         * Back and forward follow the WebView history after each finished load: after the first
         * page both turn off, and after one followed link back turns on.
         */
        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            // enable all controls that have to be enabled when page is loaded
            openInBrowser.setEnabled(true);
            reload.setEnabled(true);
            back.setEnabled(view.canGoBack());
            forward.setEnabled(view.canGoForward());
        }

        /**
         * Only passes the error to the default handling and leaves the buttons as they are.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl){
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Builds the whole screen in code; the steps run in order, and STEP 4 must stay last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // we need at least the url
	    url = this.getIntent().getExtras().getString("url");
	    Log.d("url:" + url);
        // An empty url ends the activity before any cookie or view work is done.
        if(url.length() == 0){
            Log.d("url is not set");
            finish();
            return;
        }
        RelativeLayout rl = new RelativeLayout(this);
        /* STEP 1: SET COOKIES */
        // handle cookies from the core
        CookieSyncManager.createInstance(this);
        //set previous (core) cookies for the URL to show up
        for (Cookie cookie: HTTPConnection.getInstance().cookies){
            // Each core cookie becomes a "name=value; domain=D" string stored under its domain as
            // key; a cookie named id with value 7 and domain D gives "id=7; domain=D".
            String cookieString = cookie.getName() + "=" + cookie.getValue() +"; domain=" + cookie.getDomain();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(cookie.getDomain(), cookieString);
        }
        // sync pushes the copied cookies into storage before the first load, and startSync keeps
        // later changes syncing periodically.
        CookieSyncManager.getInstance().sync();
        CookieSyncManager.getInstance().startSync();
        /* STEP 2: CREATE AND SET parameters for webview */
        webView = new WebView(this);
        webView.setId(WEBVIEW_ID);
        webView.setWebViewClient(new AditionWebViewClient()); // let's handle our own events!
        webView.getSettings().setBuiltInZoomControls(true);
        // Together with setUseWideViewPort, this opens a page wider than the screen zoomed out to
        // fit its width.
        webView.getSettings().setLoadWithOverviewMode(true); // zoom out when it loads
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE; with the ABOVE rule the WebView fills the space between the
        // top edge and the button bar.
        webParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        webParams.addRule(RelativeLayout.ABOVE, CONTROLS_ID); // attach to controls layout
        webView.setLayoutParams(webParams);
        rl.addView(webView);
        /* STEP 3: CREATE AND RENDER CONTROLS */
        LinearLayout linearLayout = new LinearLayout(this);
        // The ABOVE rule on the WebView refers to this id, so the id must be set before layout.
        linearLayout.setId(CONTROLS_ID); // for the positioning of the WebView
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.LTGRAY);
        back = new ImageButton(this);
        back.setImageBitmap(FileUtil.stringToBitmap(Assets.getBack2xpng()));
        // Each button is fixed at 80 by 80 pixels, whatever the screen density.
        back.setLayoutParams(new ViewGroup.LayoutParams(80,80));
        back.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                webView.goBack();
            }
        });
        linearLayout.addView(back);
        forward = new ImageButton(this);
        forward.setImageBitmap(FileUtil.stringToBitmap(Assets.getForward2xpng()));
        forward.setLayoutParams(new ViewGroup.LayoutParams(80,80));
        forward.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                webView.goForward();
            }
        });
        linearLayout.addView(forward);
        reload = new ImageButton(this);
        reload.setImageBitmap(FileUtil.stringToBitmap(Assets.getReload2xpng()));
        reload.setLayoutParams(new ViewGroup.LayoutParams(80,80));
        reload.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                webView.reload();
            }
        });
        linearLayout.addView(reload);
        openInBrowser = new ImageButton(this);
        openInBrowser.setImageBitmap(FileUtil.stringToBitmap(Assets.getOpenbrowser2xpng()));
        openInBrowser.setLayoutParams(new ViewGroup.LayoutParams(80,80));
        openInBrowser.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                // Opens the landing url read in onCreate, not whatever page the WebView has
                // navigated to since.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });
        linearLayout.addView(openInBrowser);
        cancel = new ImageButton(this);
        cancel.setImageBitmap(FileUtil.stringToBitmap(Assets.getClose2xpng()));
        cancel.setLayoutParams(new ViewGroup.LayoutParams(80,80));
        cancel.setOnClickListener(new ImageButton.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout.addView(cancel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        linearLayout.setLayoutParams(params); // this is at the bottom of the page
        rl.addView(linearLayout);
        /* STEP 4: BRING CONTENT UP */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rl);
    }
}
