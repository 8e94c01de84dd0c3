/*
 * Builds a vertical diagnostics panel inside the host activity. It has a header with a title and a
 * help button, then one title/value row for each fact: app name and version, OS release and API
 * level, device, WebView version, usable disk space, current time, time zone and in-app purchases.
 * A hidden bar holds copy and share buttons. Every row goes through addRow, which adds it to the
 * layout and records it in rows. The copy and share actions walk rows in that order to build plain
 * text for the clipboard or a send chooser.
 */
package diagnosis;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;

import activity.HostActivity;

import app.billing.IapPurchase;
import app.billing.PurchaseListHolder;

import strings.StringChecks;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.ui.DensityUtils;

import tooltips.ConfigurationListener;

import checks.Check;

import app.widget.ToastMessage;

import widgets.DiagnosisDataRow;
import widgets.HeaderTextView;

import logging.LogHelper;

import webview.WebViewPackageInfo;

public final class DiagnosisDataUi extends LinearLayout {
    /**
     * Gate for both copyDiagnosisData and shareDiagnosisData: each returns without doing anything
     * while this is false.
     */
    public boolean canShareData;

    public final HostActivity hostActivity;

    /**
     * Row views in the order they were added, including the hidden ones. The header, the inflated
     * spacer and the action bar are not in this list, so they never appear in the exported text.
     */
    public final ArrayList rows;

    public final LinearLayout headerLayout;

    public final HeaderTextView titleView;

    public final ImageButton helpButton;

    public final LinearLayout actionLayout;

    public final ImageButton copyButton;

    public final ImageButton shareButton;

    public final DiagnosisDataRow iapPurchasesRow;

    /**
     * When non-null, this listener is dismissed on an orientation change and when the view is
     * detached; the detach path also clears the reference.
     */
    public ConfigurationListener changeListener;

    /**
     * Read once from PurchaseListHolder during construction. The purchase rows are built from this
     * snapshot and are not rebuilt later.
     */
    public final List purchases;
    public long lastUpdateTime;
    /**
     * Starts at 0, so the first configuration change that reports a defined orientation counts as
     * a change.
     */
    public int orientation;
    public int retryCount;

    public DiagnosisDataUi(Context context) {
        super(context);
        Context context2 = getContext();
        context2.getClass();
        // Unwraps ContextWrapper layers one base context at a time until a HostActivity is found.
        // The activity is needed later to start the share chooser.
        while (true) {
            if (context2 instanceof ContextWrapper) {
                if (context2 instanceof HostActivity) {
                    this.hostActivity = (HostActivity) context2;
                    break;
                }
                context2 = ((ContextWrapper) context2).getBaseContext();
                context2.getClass();
            } else {
                // Reached when the chain ends in a non-wrapper context without finding a
                // HostActivity. The throw after it means the constructor can never go on with
                // hostActivity unassigned.
                Check.fail("DiagnosisDataUi must be created with a ComponentActivity context");
                throw null;
            }
        }
        this.rows = new ArrayList();
        this.headerLayout = new LinearLayout(getContext());
        this.titleView = new HeaderTextView(Objects.requireNonNull(getContext()));
        // The help button is created with visibility GONE, while the copy and share buttons start
        // visible inside an action bar that is itself GONE.
        this.helpButton = createActionButton(R.drawable.icon_help, false);
        this.actionLayout = new LinearLayout(getContext());
        this.copyButton = createActionButton(R.drawable.icon_content_copy, true);
        this.shareButton = createActionButton(R.drawable.icon_share, true);
        DiagnosisDataRow diagnosisDataRow = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow2 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow3 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow4 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow5 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow6 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow7 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        DiagnosisDataRow diagnosisDataRow8 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        this.iapPurchasesRow = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
        this.purchases = PurchaseListHolder.instance.getPurchases();
        // 1 is vertical for the panel; 0 makes the header horizontal, and gravity 16 centres its
        // children vertically.
        setOrientation(1);
        this.headerLayout.setOrientation(0);
        this.headerLayout.setGravity(16);
        addView(this.headerLayout);
        this.titleView.setText(getContext().getString(R.string.diagnosis_data_title));
        // Width 0 with weight 1 lets the title fill whatever width the wrap-content help button
        // leaves in the header.
        this.headerLayout.addView(this.titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        // The title, help, copy and share listeners share one class and differ only by the code
        // passed here: 2, 3, 0 and 1.
        this.titleView.setOnClickListener(new DiagnosisClickListener(this, 2));
        this.helpButton.setOnClickListener(new DiagnosisClickListener(this, 3));
        this.headerLayout.addView(this.helpButton, new LinearLayout.LayoutParams(-2, -2));
        diagnosisDataRow.setTitle(getContext().getString(R.string.diagnosis_data_app_name));
        diagnosisDataRow.setValue(getContext().getString(R.string.app_name));
        // Only the first four rows (name, app version, Android version, device) are added visible;
        // every later row is passed false and starts GONE.
        addRow(diagnosisDataRow, true);
        diagnosisDataRow2.setTitle(getContext().getString(R.string.diagnosis_data_app_version));
        Context context3 = getContext();
        context3.getClass();
        String appVersion = getContext().getString(R.string.diagnosis_unknown);
        appVersion.getClass();
        PackageInfo appPackageInfo;
        try {
            // Looks up this app's own package. If the lookup fails, the error is logged and the
            // version stays the "unknown" string; a package with a null versionName also keeps it.
            appPackageInfo = context3.getPackageManager().getPackageInfo(context3.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.log("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
            appPackageInfo = null;
        }
        if (appPackageInfo != null && appPackageInfo.versionName != null) {
            appVersion = appPackageInfo.versionName;
        }
        diagnosisDataRow2.setValue(appVersion);
        addRow(diagnosisDataRow2, true);
        diagnosisDataRow3.setTitle(getContext().getString(R.string.diagnosis_data_android_version));
        // Joins the release name with a formatted API-level string built from SDK_INT.
        diagnosisDataRow3.setValue(Build.VERSION.RELEASE + " " + getContext().getString(R.string.diagnosis_data_api_level, Integer.valueOf(Build.VERSION.SDK_INT)));
        addRow(diagnosisDataRow3, true);
        diagnosisDataRow4.setTitle(getContext().getString(R.string.diagnosis_data_device));
        diagnosisDataRow4.setValue(Build.MANUFACTURER + " " + Build.MODEL);
        addRow(diagnosisDataRow4, true);
        diagnosisDataRow5.setTitle(getContext().getString(R.string.diagnosis_data_webview_version));
        Context context4 = getContext();
        PackageInfo webViewPackageInfo = WebViewPackageInfo.getLoadedPackage();
        if (webViewPackageInfo == null) {
            // Fall back to the framework's hidden API that names the current WebView provider package
            try {
                String webViewPackageName;
                // Reflection calls a static, non-public method, which is why invoke gets null. Up
                // to API 23 the package name comes from WebViewFactory, later from
                // WebViewUpdateService. A null name or any lookup failure ends in null info and so
                // an "unknown" value.
                if (Build.VERSION.SDK_INT <= 23) {
                    webViewPackageName = (String) Class.forName("android.webkit.WebViewFactory")
                            .getMethod("getWebViewPackageName").invoke(null);
                } else {
                    webViewPackageName = (String) Class.forName("android.webkit.WebViewUpdateService")
                            .getMethod("getCurrentWebViewPackageName").invoke(null);
                }
                webViewPackageInfo = webViewPackageName == null ? null : context4.getPackageManager().getPackageInfo(webViewPackageName, 0);
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | PackageManager.NameNotFoundException e) {
                webViewPackageInfo = null;
            }
        }
        String string;
        if (webViewPackageInfo == null || (string = webViewPackageInfo.versionName) == null) {
            string = getContext().getString(R.string.diagnosis_unknown);
        }
        string.getClass();
        diagnosisDataRow5.setValue(string);
        addRow(diagnosisDataRow5, false);
        diagnosisDataRow6.setTitle(getContext().getString(R.string.diagnosis_data_disk_space));
        File externalFilesDir = getContext().getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is unavailable, which shows
        // "unknown" instead of a size. Otherwise the usable byte count is formatted as a readable
        // size by Formatter.
        Long lValueOf = externalFilesDir != null ? Long.valueOf(externalFilesDir.getUsableSpace()) : null;
        diagnosisDataRow6.setValue(lValueOf == null ? getContext().getString(R.string.diagnosis_unknown) : Formatter.formatFileSize(getContext(), lValueOf.longValue()));
        addRow(diagnosisDataRow6, false);
        diagnosisDataRow7.setTitle(getContext().getString(R.string.diagnosis_timestamp));
        long currentTimeMillis = System.currentTimeMillis();
        // ISO_INSTANT formats in UTC with a trailing Z, whatever the device time zone; the zone is
        // reported separately in the next row.
        String strFormat = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(currentTimeMillis));
        strFormat.getClass();
        diagnosisDataRow7.setValue(strFormat);
        addRow(diagnosisDataRow7, false);
        diagnosisDataRow8.setTitle(getContext().getString(R.string.diagnosis_timezone));
        diagnosisDataRow8.setValue(ZoneId.systemDefault().getId());
        addRow(diagnosisDataRow8, false);
        this.iapPurchasesRow.setTitle(getContext().getString(R.string.diagnosis_iap_purchases_title));
        // The header row for purchases gets a "none" value only when the list is null or empty;
        // otherwise its value is left unset and per-purchase rows follow it.
        if (this.purchases == null || this.purchases.isEmpty()) {
            this.iapPurchasesRow.setValue(getContext().getString(R.string.diagnosis_iap_purchases_none));
        }
        addRow(this.iapPurchasesRow, false);
        List list = this.purchases;
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // Each purchase adds four rows: order id, account id, purchase time and state.
            for (int i = 0; i < size; i++) {
                IapPurchase iapPurchase = (IapPurchase) list.get(i);
                DiagnosisDataRow diagnosisDataRow9 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
                diagnosisDataRow9.setTitle(getContext().getString(R.string.diagnosis_iap_purchase_order_id));
                diagnosisDataRow9.setValue(iapPurchase.orderId);
                addRow(diagnosisDataRow9, false);
                DiagnosisDataRow diagnosisDataRow10 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
                diagnosisDataRow10.setTitle(getContext().getString(R.string.diagnosis_iap_purchase_customer_id));
                String obfuscatedAccountId = iapPurchase.obfuscatedAccountId;
                // A null or zero-length account id shows the default-value string instead.
                diagnosisDataRow10.setValue((obfuscatedAccountId == null || obfuscatedAccountId.length() == 0) ? getContext().getString(R.string.diagnosis_iap_purchase_customer_id_default_value) : obfuscatedAccountId);
                addRow(diagnosisDataRow10, false);
                DiagnosisDataRow diagnosisDataRow11 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
                diagnosisDataRow11.setTitle(getContext().getString(R.string.diagnosis_iap_purchase_time));
                long purchaseTime = iapPurchase.purchaseTime;
                // A non-positive time is treated as missing and shown as "unknown"; any positive
                // value is read as epoch milliseconds.
                diagnosisDataRow11.setValue(purchaseTime <= 0 ? getContext().getString(R.string.diagnosis_unknown) : DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(purchaseTime)));
                addRow(diagnosisDataRow11, false);
                DiagnosisDataRow diagnosisDataRow12 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
                diagnosisDataRow12.setTitle(getContext().getString(R.string.diagnosis_iap_purchase_state));
                int purchaseState = iapPurchase.purchaseState;
                // State 1 maps to purchased, 2 to pending, and any other value to unspecified.
                diagnosisDataRow12.setValue(purchaseState != 1 ? purchaseState != 2 ? getContext().getString(R.string.diagnosis_iap_purchase_state_unspecified) : getContext().getString(R.string.diagnosis_iap_purchase_state_pending) : getContext().getString(R.string.diagnosis_iap_purchase_state_purchased));
                addRow(diagnosisDataRow12, false);
                // A separator row goes only between purchases. For three purchases, separators
                // follow indices 0 and 1 but not 2.
                if (i < list.size() - 1) {
                    DiagnosisDataRow diagnosisDataRow13 = new DiagnosisDataRow(Objects.requireNonNull(getContext()));
                    diagnosisDataRow13.setTitle(getContext().getString(R.string.diagnosis_iap_purchases_separator));
                    addRow(diagnosisDataRow13, false);
                }
            }
        }
        // Inflates a spacer directly into this layout before the action bar; it is not recorded in
        // rows.
        LayoutInflater.from(getContext()).inflate(R.layout.settings_separator_small_invisible, this);
        this.actionLayout.setOrientation(0);
        this.actionLayout.setGravity(16);
        // 8 is GONE, so the copy and share buttons stay off screen until something makes this bar
        // visible.
        this.actionLayout.setVisibility(8);
        addView(this.actionLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        Context context5 = getContext();
        context5.getClass();
        // The 15 dp right margin is converted to pixels for the current density and applied only
        // to the copy button.
        layoutParams.rightMargin = DensityUtils.dpToPx(15.0f, context5);
        this.actionLayout.addView(this.copyButton, layoutParams);
        this.copyButton.setOnClickListener(new DiagnosisClickListener(this, 0));
        this.actionLayout.addView(this.shareButton, new LinearLayout.LayoutParams(-2, -2));
        this.shareButton.setOnClickListener(new DiagnosisClickListener(this, 1));
    }

    public static void copyDiagnosisData(DiagnosisDataUi ui) {
        if (ui.canShareData) {
            // Copies the exported text as a plain-text clip labelled with the panel title, then
            // shows a short toast (length 0).
            Object systemService = ui.getContext().getSystemService("clipboard");
            systemService.getClass();
            ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText(ui.getContext().getString(R.string.diagnosis_data_title), ui.getDiagnosisDataAsConcatenatedString()));
            Context context = ui.getContext();
            // The empty array means the toast string is formatted with no arguments. A null
            // context yields a ToastMessage built from null.
            Object[] objArr = Arrays.copyOf(new Object[0], 0);
            Toast.makeText(context, new ToastMessage(context != null ? context.getString(R.string.diagnosis_data_clipboard_toast_message, Arrays.copyOf(objArr, objArr.length)) : null), 0).show();
        }
    }

    /**
     * Sends the exported text through an ACTION_SEND chooser with MIME type text/plain. The
     * subject and text fall back to "" when null, and the chooser title comes from a separate
     * string resource.
     */
    public static void shareDiagnosisData(DiagnosisDataUi ui) {
        if (ui.canShareData) {
            String string = ui.getContext().getString(R.string.diagnosis_data_info_title);
            String diagnosisDataAsConcatenatedString = ui.getDiagnosisDataAsConcatenatedString();
            Activity hostActivity = ui.hostActivity;
            String string2 = ui.getContext().getString(R.string.share_intent_diagnosis_data_title);
            string2.getClass();
            hostActivity.getClass();
            String subject = string == null ? "" : string;
            String text = diagnosisDataAsConcatenatedString == null ? "" : diagnosisDataAsConcatenatedString;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", text);
            // Starts the chooser from the stored host activity rather than from this view's
            // context.
            hostActivity.startActivity(Intent.createChooser(intent, string2));
        }
    }

    /**
     * Builds one line per DiagnosisDataRow in rows, in insertion order, including hidden rows. For
     * example, the title "App version" with value "1.2" becomes "App version: 1.2\n".
     */
    private final String getDiagnosisDataAsConcatenatedString() {
        String strR = "";
        for (Object row : this.rows) {
            View view = (View) row;
            if (view instanceof DiagnosisDataRow) {
                DiagnosisDataRow diagnosisDataRow = (DiagnosisDataRow) view;
                String title = diagnosisDataRow.getTitle();
                // Titles that already end in a colon and separator rows get no extra ": "
                String strR2 = " ";
                // The separator is a single space when the title contains ":" or contains the
                // purchase-separator text, and ": " otherwise. A title "Time:" then yields "Time:
                // value", not "Time:: value".
                if (!(title != null && StringChecks.contains(title, ":", false))) {
                    String title2 = diagnosisDataRow.getTitle();
                    if (title2 != null) {
                        String string = getContext().getString(R.string.diagnosis_iap_purchases_separator);
                        string.getClass();
                        if (!StringChecks.contains(title2, string, false)) {
                            strR2 = ": ";
                        }
                    } else {
                        // A null title also takes ": ", so the line starts with the text "null"
                        // followed by ": ".
                        strR2 = ": ";
                    }
                }
                strR = (strR + diagnosisDataRow.getTitle()) + strR2 + diagnosisDataRow.getValue() + "\n";
            }
        }
        return strR;
    }

    /**
     * Rows passed false are set GONE before being added. Every row is recorded in rows whether
     * visible or not, so hidden rows are still exported.
     */
    public final void addRow(View view, boolean z) {
        if (!z) {
            view.setVisibility(8);
        }
        addView(view);
        this.rows.add(view);
    }

    /**
     * Uses the theme's borderless selectable background and sets the icon. The tint list is built
     * from the value c5_2.v returns for the button and the colorDarkOnNeutralText attribute. The
     * flag chooses VISIBLE (0) or GONE (8).
     */
    public final ImageButton createActionButton(int i, boolean z) {
        ImageButton imageButton = new ImageButton(getContext());
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        imageButton.setBackgroundResource(typedValue.resourceId);
        imageButton.setImageResource(i);
        imageButton.setImageTintList(ColorStateList.valueOf(c5_2.v(imageButton, R.attr.colorDarkOnNeutralText)));
        imageButton.setVisibility(z ? 0 : 8);
        return imageButton;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onConfigurationChanged(Configuration newConfig) {
        newConfig.getClass();
        super.onConfigurationChanged(newConfig);
        // The listener is dismissed only when the orientation really differs from the stored one.
        // The new value is stored either way, so repeated changes with the same orientation
        // dismiss nothing.
        if (this.orientation != newConfig.orientation) {
            ConfigurationListener configurationListener = this.changeListener;
            if (configurationListener != null) {
                configurationListener.dismiss();
            }
        }
        this.orientation = newConfig.orientation;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Dismissing and then clearing the reference means the listener is not kept once the view
        // leaves the window. A later attach has no listener until one is set again.
        ConfigurationListener configurationListener = this.changeListener;
        if (configurationListener != null) {
            configurationListener.dismiss();
        }
        this.changeListener = null;
        super.onDetachedFromWindow();
    }
}
