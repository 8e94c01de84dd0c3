/*
 * Shows an outside web address either in a Custom Tab, when any installed browser offers that
 * service, or in an embedded WebView with a header, a footer, back and forward buttons, a close
 * button and an open-in-browser button. The address arrives as an intent extra, or as saved state
 * under the same key from getUrlExtraKey. onSaveInstanceState writes it back under that key.
 * Inside the WebView, a WebViewClient sends tel and market links to the system and internal links
 * to SponWebViewActivity, and closes this screen in both cases. It also keeps the title, the
 * history buttons and a progress dialog in step with each page load.
 */
package de.tordevo.android.lib.spon.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.UrlUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a page with foreign content.
 */
public class ForeignSiteWebViewActivity extends AppCompatActivity {

	private static final String logTag = 
			ForeignSiteWebViewActivity.class.getSimpleName();

	WebView webView;
    private TextView titleText;

    private ImageButton backButton;
    private ImageButton forwardButton;
    private Button closeButton;
    private Button browserButton;

    private RelativeLayout headerLayout = null;
    private RelativeLayout footerLayout = null;

    /**
     * Set to false once a link leaves this screen, so later page callbacks do not reveal the
     * WebView, header or footer again.
     */
    private boolean showChrome = true;
	
	/**
	 * The address given at start. Only onCreate assigns it, so the browser button and saved state
	 * always use this first address, not the page the user moved to.
	 */
	private String url;

	EditText uriInput;

	private ProgressDialog progressDialog;

	public static String getUrlExtraKey() {
		// Builds the key from this class's package name, giving
		// "de.tordevo.android.lib.spon.activities.URL". Intent extras and saved state both use
		// this key.
		return ForeignSiteWebViewActivity.class.getPackage().getName()+".URL";
	}


	/**
	 * Returns true, if at least one application which can view web pages
	 * also provides a custom tabs service.
	 */
	public static final boolean isCustomTabsSupported(Context context) {
		// Finds every activity that handles VIEW for a sample http address, then asks each one's
		// package for a service with the custom tabs action. Returns true on the first match found
		// in the list; an empty list gives false.
		PackageManager packageManager = context.getPackageManager();

		// Get all apps that can handle VIEW intents.
		Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.host.example"));
		List<ResolveInfo> activities = packageManager.queryIntentActivities(activityIntent, 0);

		List<ResolveInfo> supportingApps = new ArrayList<>();
		for (ResolveInfo info : activities) {
			Intent serviceIntent = new Intent();
			serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
			serviceIntent.setPackage(info.activityInfo.packageName);
			if (packageManager.resolveService(serviceIntent, 0) != null) {
				supportingApps.add(info);
			}
		}

		return supportingApps.size()>0;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(getUrlExtraKey(), url);
	}

	private void extractTitleFromUrl2(String url) {
		
		// A malformed address leaves u null: the title becomes "???" and the address field is
		// cleared to an empty string rather than showing the bad text.
		URL u = null;
		try {
			u = new URL(url);
		} catch (MalformedURLException e) {
			/*
			 * Ignored.
			 */
		}
		
		String host = null; 
		if(u != null) {
			host = u.getHost();
		}
		
		if(host == null) {
			host = "???";
		}
		
		titleText.setText(host);

		if(uriInput != null) {
			uriInput.setText(u==null?"":url);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers and resumeTimers act on every WebView in the process, not just this one, so
		// they are paired with this activity's pause and resume.
		webView.pauseTimers();
	}

	@Override
	protected void onResume() {

		super.onResume();
		webView.resumeTimers();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null) {
			if (!isFinishing()) {
				getSupportActionBar().hide();
			}
		}

		setContentView(R.layout.foreignsitewebviewactivity);

		webView = (WebView) findViewById(R.id.foreign_web_view);

		titleText = (TextView)findViewById(R.id.title_text);
        backButton = (ImageButton)findViewById(R.id.back_button);
        forwardButton = (ImageButton)findViewById(R.id.forward_button);
        closeButton = (Button)findViewById(R.id.close_button);
        browserButton = (Button) findViewById(R.id.browser_button);

        headerLayout = (RelativeLayout) findViewById(R.id.fsw_header);
        footerLayout = (RelativeLayout) findViewById(R.id.fsw_footer);

        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
			// The intent extra takes priority. Saved state is read only when the intent carries no
			// address.
			url = bundle.getString(getUrlExtraKey());
		}
		
		if (url == null)
			if (savedInstanceState != null) {
				url = savedInstanceState.getString(getUrlExtraKey());
			}
		
		if(isCustomTabsSupported(this)) {

			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setToolbarColor(getResources().getColor(R.color.dark_home));

			CustomTabsIntent ctIntent = builder.build();
			// finish() does not return, so the rest of onCreate still runs after the Custom Tab is
			// launched.
			ctIntent.launchUrl(this, Uri.parse(url));

			// The page is shown in the custom tab, so this activity is closed.
			finish();
		}


		uriInput = (EditText) findViewById(R.id.uri_input);
		
		boolean isDevBuild = SponApplication.getInstance().isDevBuild();

		// Outside dev builds the address field is taken out of the layout and set to null. The
		// null checks below and in extractTitleFromUrl2 then skip it.
		if(uriInput != null && !isDevBuild) {
			
			ViewGroup uriInputParent = (ViewGroup) uriInput.getParent();
			uriInputParent.removeView(uriInput);
			uriInput = null;
		}
		
		if(uriInput != null) {
			
			uriInput.setOnKeyListener(new View.OnKeyListener() {
	            @Override
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                // If the event is a key-down event on the "enter" button
	                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
	                	
 	                	String uriText = uriInput.getText().toString();
	                	
						if(uriText != null) {
							// Scale 0 lets the WebView choose its default initial zoom for the new
							// page.
							webView.setInitialScale(0);
							webView.loadUrl(uriText);
	                	}
 	                	return true;
	                }
	                return false;
	            }
	        });
		}
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		
		webSettings.setUseWideViewPort(true);
		webSettings.setUseWideViewPort(false);
		webSettings.setUserAgentString(null);
		
		final ForeignSiteWebViewActivity self = this;
		
		webView.setWebViewClient(new WebViewClient() {
				
			private boolean loading;
			
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Uri uri = Uri.parse(url);

				String scheme = null;

				if(uri != null) {
					scheme = uri.getScheme();
				}

				// The title is updated before the decision below, so it shows the target host even
				// when the link leaves this screen.
				extractTitleFromUrl2(url);

				boolean consumed;
				
				// Phone and store links go to whatever app handles them. This screen then closes
				// and stops loading, and true tells the WebView not to load the link itself.
				if("tel".equals(scheme) || "market".equals(scheme)) {

					showChrome = false;
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						
					startActivity(intent);
					
					self.finish();
					
					view.stopLoading();
					
					consumed = true;
					
				} else
				if(UrlUtils.isInternalUrl(url)) {
					
					/*
					 * We want to switch to the internal web view.
					 */
					showChrome = false;
					
					view.stopLoading();
						
					SponApplication sponApplication = SponApplication.getInstance();
							
					final Intent intent = new Intent(self, SponWebViewActivity.class);

					// The address goes under SponApplication's own extra key, not this class's
					// key, because the receiving activity reads that one.
					intent.putExtra(sponApplication.getUrlExtraKey(), url);
					
					self.startActivity(intent);
						
					self.finish();
						
					consumed = true;
					
				} else {
					
					if(showChrome) {
						
						view.setVisibility(WebView.VISIBLE);
						headerLayout.setVisibility(RelativeLayout.VISIBLE);
						footerLayout.setVisibility(RelativeLayout.VISIBLE);
						
					} 

					// False lets the WebView load ordinary outside links itself, in place.
					consumed = false;
				}
				
				return consumed;
			}

			// Only a dialog that is still showing gets dismissed and dropped, so the next
			// onPageStarted can create a fresh one. Exceptions from dismiss are ignored.
			private void dismissProgressDialog() {
				
				if(progressDialog != null) {
					if(progressDialog.isShowing() ) {
						
						try {
							progressDialog.dismiss();
							progressDialog = null;
						} catch(Exception ignore) {}
					}
				}
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				super.onPageStarted(view, url, favicon);
				
				// At most one dialog exists at a time, and none is created once the activity is
				// finishing. Cancelling it stops the page load.
				if((progressDialog == null) && (self != null)) {
					if(!(self.isFinishing())) {

						progressDialog = new ProgressDialog(self, R.style.SponAppTheme_ProgressDialog);

						progressDialog.setTitle(url);
						progressDialog.setMessage("Laden ...");
						progressDialog.setIndeterminate(true);

						progressDialog.setCancelable(true);
						progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								
								webView.stopLoading();
							}
						});

						progressDialog.show();
					}
				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				loading = false;

				extractTitleFromUrl2(url);
				
				if(showChrome) {
					
					webView.setVisibility(WebView.VISIBLE);
					headerLayout.setVisibility(RelativeLayout.VISIBLE);
					footerLayout.setVisibility(RelativeLayout.VISIBLE);
				}
								
				// The history buttons follow the WebView's back and forward state after each load.
				// A disabled button is tinted grey (argb 255, 155, 155, 155), and an enabled one
				// gets 0, a fully transparent filter.
				backButton.setEnabled(webView.canGoBack());
				backButton.setColorFilter(backButton.isEnabled()?0:Color.argb(255, 155, 155, 155));
				
				forwardButton.setEnabled(webView.canGoForward());
				forwardButton.setColorFilter(forwardButton.isEnabled()?0:Color.argb(255, 155, 155, 155));

				dismissProgressDialog();
			}
		
			@Override
			public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
				
				super.onReceivedError(view, errorCode, description, failingUrl);
				
				// Without this, a failed load would leave the progress dialog showing, because
				// onPageFinished may not dismiss it.
				dismissProgressDialog();
			}
		});
		
		/*
		 * Buttons
		 */
		closeButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
			
				self.finish();
			}
		});
		
		browserButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				if(url != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				webView.goBack();
			}
		});
		
		forwardButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				webView.goForward();
			}
		});

		/*
		 * Load content
		 */
		extractTitleFromUrl2(url);

		// The title is set even when no address exists, but a load starts only with a non-null
		// address.
		if(url != null) {
			webView.setInitialScale(0);
			webView.loadUrl(url);
		}
		
		// Makes the window draw its own status bar background in place of the translucent one, and
		// colours it.
		if(AppSettings.supportsTranslucentStatusBar()) {
			
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.dark_spam));
		}
	}
}
