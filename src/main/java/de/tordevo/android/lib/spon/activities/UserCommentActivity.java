/*
 * Shows a form for writing a comment on a forum thread, using a thread id and an Account taken
 * from the launching intent. The send button copies the form values into a new AccountLoginTask
 * built from the shared account preferences, with this activity as callback, and sends the comment
 * with or without a stored session id. The comment and communication callbacks report the outcome
 * in a non-cancelable dialog, which closes the activity only after a successful send. Whether the
 * alias field is shown depends on the account's isForum flag.
 */
package de.tordevo.android.lib.spon.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.tordevo.android.account.Account;
import de.tordevo.android.account.AccountAction;
import de.tordevo.android.account.AccountCallback;
import de.tordevo.android.account.AccountLoginTask;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;

/**
 * Activity to input a comment for submission to the forum.
 */
public class UserCommentActivity extends FragmentActivity
							implements AccountCallback {

    /**
     * These view fields are looked up in onCreate; the send listener reads the alias, title and
     * content fields when clicked.
     */
    Button cancelButton = null;

    Button sendButton = null;

    EditText aliasField = null;

    EditText titleField = null;

    EditText contentField = null;

    TextView headlineText = null;

    TextView aliasText = null;

    /**
     * Read from the threadId extra and copied onto the task before the comment is sent.
     */
    private String threadId = null;

    /**
     * onCreate reads this unconditionally at the end, so the launching intent has to carry an
     * account extra.
     */
    private Account account = null;

	/**
	 * Reads the extras, builds the form and wires both buttons; the text fields are looked up
	 * after the listeners are set, which works because the listeners read them only on click.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            threadId = extras.getString("threadId");
            account = (Account) getIntent().getSerializableExtra("account");
        }
		// The no-title window feature is requested before setContentView, the order Android
		// requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.usercommentacitivity);
        cancelButton = (Button) findViewById(R.id.btn_user_comment_cancel);
        sendButton = (Button) findViewById(R.id.btn_user_comment_send);

        cancelButton.setTextColor(getResources().getColor(R.color.white));
        sendButton.setTextColor(getResources().getColor(R.color.white));

        // Unlike the account screen there is no pre-Honeycomb branch; API levels below Honeycomb
        // and above KitKat Watch both take the background-filter branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            Drawable selector = getResources().getDrawable(android.R.drawable.btn_default);
            selector.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.dark_home), PorterDuff.Mode.MULTIPLY));
            cancelButton.setBackgroundDrawable(selector);
            cancelButton.setVisibility(View.VISIBLE);
            sendButton.setBackgroundDrawable(selector);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.getBackground().setColorFilter(new LightingColorFilter(0x02, getResources().getColor(R.color.dark_home)));
            sendButton.getBackground().setColorFilter(new LightingColorFilter(0x02, getResources().getColor(R.color.dark_home)));
        }

        final UserCommentActivity self = this;
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                self.finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
			@Override
            public void onClick(View v) {
                SponApplication app = SponApplication.getInstance();
                // This local copies the field of the same name at click time.
                String threadId = UserCommentActivity.this.threadId;
                String alias = UserCommentActivity.this.aliasField.getText().toString();
                String title = UserCommentActivity.this.titleField.getText().toString();
                String content = UserCommentActivity.this.contentField.getText().toString();
                AccountCallback callback = self;
                String PREFS_NAME = app.getPackageName()+"_account_preferences";
                SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                AccountLoginTask task = new AccountLoginTask(app.getProperty("application.account.backoffice.endpoint"),
                                                             UrlUtils.getDefault(),
                                                             prefs,
                                                             callback);
                task.threadId = threadId;
                task.alias = alias;
                task.title = title;
                task.content = content;
                // The stored session id is read before prepare(); its presence chooses which
                // sendComment overload is used.
                String sessionId = task.getPreference("pref_account_session_id");
                task.prepare();
                if (sessionId != null) {
                    task.sendComment(sessionId, AccountAction.COMMENT);
                } else {
                    task.sendComment(AccountAction.COMMENT);
                }
                // Tracking runs right after sendComment returns, before any result callback has
                // been seen.
                Tracker2.init();
                Tracker2.trackComment();
            }
        });

        headlineText = (TextView) findViewById(R.id.txt_user_comment_headline);
        aliasField = (EditText) findViewById(R.id.edt_user_comment_alias);
        aliasText = (TextView) findViewById(R.id.txt_user_comment_alias);
        titleField = (EditText) findViewById(R.id.edt_user_comment_title);
        contentField = (EditText) findViewById(R.id.edt_user_comment_content);
        // Forum accounts are greeted by forum alias and the alias input is hidden; other accounts
        // are greeted by name and the alias field is prefilled with account.alias.
        if (account.isForum) {
            headlineText.setText(getString(R.string.account_your_comment)+", "+account.forumAlias+":");
            aliasText.setVisibility(View.GONE);
            aliasField.setVisibility(View.GONE);
        } else {
            headlineText.setText(getString(R.string.account_your_comment)+", "+account.name+":");
            aliasField.setText(account.alias);
        }
	}

    /**
     * callback on successful login. does nothing at the moment!
     */
    @Override
    public void onAccountLoaded(Account account) {
    }

    @Override
    public void onLoggedOff() {
    }

    /**
     * callback on failed login. does nothing at the moment.
     */
    @Override
    public void onLoginFailed(String msg) {
    }

    @Override
    public void onPending() {
    }

    /**
     * A communication error shows the fixed error text and keeps the form open, so the user can
     * send again.
     */
    @Override
    public void onCommunicationError() {
        String title = getString(R.string.account_mein_spiegel);
        String msg = getString(R.string.account_communication_error);
        showDialog(msg, false);
    }

    /**
     * A successful send shows the returned message and closes the activity once OK is pressed.
     */
    @Override
    public void onCommentSent(String msg) {
    	String title = getString(R.string.account_thanks);
    	showDialog(msg, true);
    }

    /**
     * A failed send shows the returned message but keeps the form open.
     */
    @Override
    public void onCommentFailed(String msg) {
        String title = getString(R.string.account_mein_spiegel);
        showDialog(msg, false);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * shows a dialog box and eventually exits the activity.
     *
     * @param msg	message to display to the user
     * @param exit	flag indicating if the activity should be exited on invoking the dialog button.
     */
    private void showDialog(String msg, final boolean exit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        final UserCommentActivity self = this;
        dialog.setButton(DialogInterface.BUTTON3, "OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                dialog.dismiss();
                // The activity is closed only when the caller asked for it with exit set to true.
                if (exit) {
                    self.finish();
                }
            }
        });
        // Android throws BadTokenException when the window is no longer valid; it is swallowed, so
        // no dialog appears and the OK button never runs.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // catch unknown BadTokenException and just don't show it.
        }
    }
}
