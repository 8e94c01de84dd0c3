package de.tordevo.android.lib.spon.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.tordevo.android.account.Account;
import de.tordevo.android.account.AccountAction;
import de.tordevo.android.account.AccountCallback;
import de.tordevo.android.account.AccountLoginTask;
import de.tordevo.android.account.AccountRequestTask;
import de.tordevo.android.account.AccountType;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.uicomponents.ContentStyle;
import de.tordevo.android.lib.spon.uicomponents.PageHeaderConfig;

/**
 * Activity for logging in to and out of the user account.
 */
public class UserAccountActivity extends SponSlideMenuActivity
                                implements AccountCallback{

    /**
     * Tag for the single log call, the unknown-URI error in onCreate.
     */
    private static final String TAG = UserAccountActivity.class.getSimpleName();

    /**
     * Filled at the start of onCreate; ContentStyle.forHeader reads it to pick the action bar
     * background, and its title becomes the custom toolbar title.
     */
    private PageHeaderConfig headerConfig = null;

    private TextView loggedInText = null;

    /**
     * Package-private like passwordField; both are assigned only on the login-form path and are
     * read when the login button is clicked.
     */
    EditText loginNameField = null;

    EditText passwordField = null;

    private Button loginButton = null;

    private Button logoutButton = null;

    private Button registerButton = null;

    private Button forgotPasswordButton = null;

    /**
     * True only when the activity was started by an ACTION_VIEW intent; onAccountLoaded and
     * onLoginFailed branch on it.
     */
    private boolean fromDeepLink = false;

    /**
     * Read from the intent extra of the same name, defaulting to false; it switches the login to
     * FORUM with a CHECKALIAS follow-up, is echoed into the result intent, and selects the forum
     * alias for the welcome name.
     */
    boolean commentOnExit = false;

    /**
     * A non-null value from the intent selects the logged-out-button screen; on a link login it is
     * set in onAccountLoaded just before showLoggedIn reads account.name.
     */
    private Account account = null;

    /**
     * Chooses the screen from the intent, wires its buttons, then styles the action bar; a
     * finish() inside a branch does not return, so the action bar code still runs afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headerConfig = new PageHeaderConfig("http://account.example");
        headerConfig.backgroundImage="header-bg_home-etc.png";
        headerConfig.name="centerpage_772";
        headerConfig.pageId="772";
        headerConfig.title="My Account";

        // if the intent is from an url
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // Set before the URI is checked, so it stays true even when the URI is rejected and
            // the activity finishes.
            fromDeepLink = true;

            Uri uri = getIntent().getData();
            if (uri.toString().startsWith("sponapp://lt/")) {
                String token = uri.toString().substring(uri.toString().lastIndexOf("/")+1);
                // This path uses a plain content view instead of setupDrawerLayout, so no login
                // form fields are looked up here.
                setContentView(R.layout.useraccountacitivity_new_register);
                SponApplication app = SponApplication.getInstance();

                // The preferences name is the package name plus _account_preferences, e.g. a.b
                // gives a.b_account_preferences; both activities build the same name, so they read
                // and write one shared preferences store.
                String PREFS_NAME = app.getPackageName()+"_account_preferences";
                SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // Passing this activity as the callback is what connects the task to
                // onAccountLoaded, onLoginFailed and the other AccountCallback methods below.
                AccountLoginTask loginTask = new AccountLoginTask(app.getProperty("application.account.backoffice.endpoint"),
                                                                  UrlUtils.getDefault(),
                                                                  prefs,
                                                                  this);

                // NO_ACTION as the follow-up means the token login requests no second action such
                // as GETACCOUNTDATA.
                AccountAction accountAction = AccountAction.NO_ACTION;
                // The token is URI-encoded, so abc123 produces
                // f.token=abc123&f.returnAutologin=true.
                String postData = "f.token="+Uri.encode(token);
                postData = postData + "&f.returnAutologin=true";
                // prepare() is called before endpoint and cookieStore are read for the request URL
                // and cookies.
                loginTask.prepare();
                // The URL is the task endpoint with the LOGINBYTOKEN path appended, sent with
                // method get; the login task itself is the last argument.
                new AccountRequestTask(AccountAction.LOGINBYTOKEN, accountAction, loginTask.endpoint+AccountAction.LOGINBYTOKEN.path,
                        "get", postData, null, loginTask.cookieStore, loginTask)
                        .execute();
            } else {
                Log.e(TAG, "Unknown URI: "+uri.toString());
                finish();
            }

        } else {
            commentOnExit = getIntent().getBooleanExtra("commentOnExit", false);
            // Whether an account was passed decides between the login form and the logged-in
            // screen.
            account = (Account) getIntent().getSerializableExtra("account");
            if (account == null) {
                // setup layout for login screen
                setupDrawerLayout(R.layout.activity_user_account_login_nd);
                // find input fields
                loginNameField = (EditText) findViewById(R.id.edt_user_account_loginname);
                passwordField = (EditText) findViewById(R.id.edt_user_account_passwd);
                // set and format login button
                loginButton = (Button) findViewById(R.id.btn_user_account_login);
                loginButton.setTextColor(getResources().getColor(R.color.white));
                // set and format register button
                registerButton = (Button) findViewById(R.id.btn_user_account_register);
                registerButton.setTextColor(getResources().getColor(R.color.white));
                // Button styling has three API ranges: before Honeycomb a flat colour background,
                // Honeycomb through KitKat Watch a tinted platform default button drawable, and
                // later versions a filter on the existing background.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    registerButton.setBackgroundResource(R.color.dark_home);
                    loginButton.setBackgroundResource(R.color.dark_home);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    // One drawable instance is set on both buttons, so they share the same
                    // drawable and its colour filter.
                    Drawable selector = getResources().getDrawable(android.R.drawable.btn_default);
                    selector.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.dark_home), PorterDuff.Mode.MULTIPLY));
                    loginButton.setBackgroundDrawable(selector);
                    loginButton.setVisibility(View.VISIBLE);
                    registerButton.setBackgroundDrawable(selector);
                    registerButton.setVisibility(View.VISIBLE);
                } else {
                    registerButton.getBackground().setColorFilter(new LightingColorFilter(0x02, getResources().getColor(R.color.dark_home)));
                    loginButton.getBackground().setColorFilter(new LightingColorFilter(0x02, getResources().getColor(R.color.dark_home)));
                }
                // set and format forgot password button
                forgotPasswordButton = (Button) findViewById(R.id.btn_user_account_forgot_pwd);
                // The forgot-password button gets coloured text on a transparent background, which
                // sets it apart from the two filled buttons.
                forgotPasswordButton.setTextColor(getResources().getColor(R.color.dark_home));
                forgotPasswordButton.setBackgroundColor(Color.TRANSPARENT);
                // login button listener
                loginButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The fields are read at click time, so the values are whatever the user
                        // has typed when pressing the button.
                        String username = loginNameField.getText().toString();
                        String password = passwordField.getText().toString();
                        AccountType accountType = AccountType.BACKOFFICE;
                        // A login started for commenting uses the forum account type instead of
                        // the backoffice one.
                        if (commentOnExit) {
                            accountType = AccountType.FORUM;
                        }
                        SponApplication app = SponApplication.getInstance();
                        AccountCallback callback = UserAccountActivity.this;
                        String PREFS_NAME = app.getPackageName()+"_account_preferences";
                        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        AccountLoginTask loginTask = new AccountLoginTask(app.getProperty("application.account.backoffice.endpoint"),
                                                                          UrlUtils.getDefault(),
                                                                          prefs,
                                                                          callback);

                        AccountAction accountAction = AccountAction.NO_ACTION;
                        // Both values are URI-encoded, e.g. user a b and password x&y give
                        // f.loginName=a%20b&f.password=x%26y&f.returnAutologin=true.
                        String postData = "f.loginName="+Uri.encode(username)+"&f.password="+Uri.encode(password);
                        postData = postData + "&f.returnAutologin=true";
                        // The follow-up action after LOGIN depends on the type: GETACCOUNTDATA for
                        // backoffice, CHECKALIAS for forum.
                        if (accountType == AccountType.BACKOFFICE) {
                            accountAction = AccountAction.GETACCOUNTDATA;
                        }
                        if (accountType == AccountType.FORUM) {
                            accountAction = AccountAction.CHECKALIAS;
                        }
                        loginTask.prepare();
                        // Credentials go with method post to the endpoint plus the LOGIN path,
                        // with the chosen follow-up action as the second argument.
                        new AccountRequestTask(AccountAction.LOGIN, accountAction, loginTask.endpoint+AccountAction.LOGIN.path,
                                "post", postData, null, loginTask.cookieStore, loginTask)
                                .execute();
                    }
                });
                // register button listener
                registerButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // No request is made here; the activity returns RESULT_OK with the extra
                        // register set to true and closes.
                        Intent myIntent = new Intent();
                        myIntent.putExtra("register", true);
                        setResult(RESULT_OK, myIntent);
                        finish();
                    }
                });
                // forgotPasswordButton listener
                forgotPasswordButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Like the register button, this only returns RESULT_OK with newpassword
                        // set to true and closes.
                        Intent myIntent = new Intent();
                        myIntent.putExtra("newpassword", true);
                        setResult(RESULT_OK, myIntent);
                        finish();
                    }
                });
            } else {
                // With an account given, the logged-in screen replaces the login form.
                showLoggedIn();
            }

        }

        // setup ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionbar_toolbar);
        // setSupportActionBar is only called when the layout has the toolbar view;
        // getSupportActionBar below may still return null.
        if (toolbar != null) {
    	    setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        // Styling is skipped entirely when there is no action bar or no style for the header
        // config.
        ContentStyle style = ContentStyle.forHeader(headerConfig);
        if (actionBar != null && style != null) {
            actionBar.setBackgroundDrawable(getResources().getDrawable(style.actionBarBackground));
            TextView titleView = (TextView) findViewById(R.id.actionbar_title);
            ImageView logoView = (ImageView) findViewById(R.id.actionbar_logo);
            // The built-in title, logo and home icon are turned off in favour of the custom title
            // view, while the up arrow stays enabled.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(headerConfig.title);
            }
            if (logoView != null) {
                logoView.setVisibility(View.GONE);
            }
            // Rebuilds the options menu now that the action bar has been reconfigured.
            supportInvalidateOptionsMenu();
        }

        setStatusBarColor(R.color.dark_home);
    }

    /**
     * Requires a non-null account field, since account.name is read; it is called from onCreate
     * and, after a link login, from onAccountLoaded.
     */
    private void showLoggedIn() {
        // load and set layout for logged in screen
        setupDrawerLayout(R.layout.activity_user_account_logout_nd);

        loggedInText = ((TextView)findViewById(R.id.txt_user_account_loggedin));
        // The label and the name are joined with a br tag and parsed as HTML, so the name appears
        // on a second line under the logged-in-as text.
        loggedInText.setText(Html.fromHtml(getString(R.string.account_logged_in_as)+"<br>"+account.name));

        // set and format logout button
        logoutButton = (Button) findViewById(R.id.btn_user_account_logout);
        logoutButton.setTextColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            logoutButton.setBackgroundResource(R.color.dark_home);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            Drawable selector = getResources().getDrawable(android.R.drawable.btn_default);
            selector.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.dark_home), PorterDuff.Mode.MULTIPLY));
            logoutButton.setBackgroundDrawable(selector);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.getBackground().setColorFilter(new LightingColorFilter(0x02, getResources().getColor(R.color.dark_home)));
        }
        logoutButton.getBackground().setColorFilter(new LightingColorFilter(0x02, getResources().getColor(R.color.dark_home)));
        // Keeps a reference to the activity so the click listener can pass it on as the callback.
        final UserAccountActivity self = this;
        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SponApplication app = SponApplication.getInstance();
                AccountCallback callback = self;
                String PREFS_NAME = app.getPackageName()+"_account_preferences";
                SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                AccountLoginTask loginTask = new AccountLoginTask(app.getProperty("application.account.backoffice.endpoint"),
                                                                  UrlUtils.getDefault(),
                                                                  prefs,
                                                                  callback);
                // The stored session id is read before prepare(); the logout request is sent only
                // when one exists.
                String sessionId = loginTask.getPreference("pref_account_session_id");
                loginTask.prepare();
                if (sessionId != null) {
                    // The logout sends the session id both as the f.sessionId parameter and as a
                    // separate argument, with method get and no follow-up action.
                    new AccountRequestTask(AccountAction.LOGOUT, AccountAction.NO_ACTION, loginTask.endpoint+AccountAction.LOGOUT.path,
                            "get", "f.sessionId="+sessionId, sessionId, loginTask.cookieStore, loginTask)
                            .execute();
                }
                // The session id and both autologin preferences are cleared right after the
                // request call returns, whether or not a request was sent.
                loginTask.setPreference("pref_account_session_id", (String) null);
                loginTask.setPreference("pref_account_autologin_user", (String) null);
                loginTask.setPreference("pref_account_autologin_pwd", (String) null);
            }
        });
    }


    /**
     * callback method after a succesful login. shows the logged in screen when opened from a link,
     * otherwise finishes the user account activity.
     */
    @Override
    public void onAccountLoaded(Account account) {
        // Every successful load sets RESULT_OK with the account attached as an extra.
        Intent myIntent = new Intent();
        setResult(RESULT_OK, myIntent);
        String name = account.name;
        myIntent.putExtra("account", account);
        if (commentOnExit) {
            myIntent.putExtra("commentOnExit", true);
            // The displayed name is the account name unless the login was for commenting and the
            // account is a forum account, e.g. isForum true gives forumAlias.
            if (account.isForum) {
                name = account.forumAlias;
            }
        }
        // After a link login the activity stays open on the logged-in screen; otherwise it shows a
        // welcome toast, records the login and closes.
        if (fromDeepLink) {
            this.account = account;
            showLoggedIn();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.account_welcome)+", "+name, Toast.LENGTH_LONG).show();
            // Tracker2.init() is called before trackLogin() on each login, in that order.
            Tracker2.init();
            Tracker2.trackLogin();
            finish();
        }
    }

    /**
     * callback method after a succesful logoff. finishes the user account activity.
     */
    @Override
    public void onLoggedOff() {
        // Shows a short logged-off toast and closes the activity.
        Toast.makeText(getApplicationContext(), getString(R.string.account_logoff), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * callback method after a failed login. shows a dialog on screen with the error message.
     * @param msg error message to show to the user
     */
    @Override
    public void onLoginFailed(String msg) {
        // Both branches show the message; the second argument is true only when the activity came
        // from a link.
        if (fromDeepLink) {
            String title = getString(R.string.account_mein_spiegel);
            showDialog(msg, true);
        } else {
            String title = getString(R.string.account_mein_spiegel);
            showDialog(msg, false);
        }
    }

    /**
     * callback method if a requst is pending.
     * at the moment it does nothing.
     */
    @Override
    public void onPending() {
    }


    /**
     * callback method if communication to the API fails.
     * shows a dialog on screen indicating the communication error.
     */
    @Override
    public void onCommunicationError() {
        // Always shows the fixed communication-error text with the flag false.
        String title = getString(R.string.account_mein_spiegel);
        String msg = getString(R.string.account_communication_error);
        showDialog(msg, false);
    }

    /**
     * Comment results are not used on this screen, so both comment callbacks are empty.
     */
    @Override
    public void onCommentSent(String msg) {
    }

    @Override
    public void onCommentFailed(String msg) {
    }

    /**
     * Hands this activity to code that needs an Activity from the callback.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

}
