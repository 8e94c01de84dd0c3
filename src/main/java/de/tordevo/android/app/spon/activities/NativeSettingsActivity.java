/*
 * Builds the native settings screen by appending views to the settings_view LinearLayout in a
 * fixed order. The order is an end-aligned app-version line, a subscriptions link shown only when
 * there are purchases, an onboarding link, then the diagnosis view, each followed by an invisible
 * separator. Two coroutines are launched on the activity's lifecycle scope: one with
 * SettingsClickBinder while the version text is being set up, and one with SeparatorInflater at
 * the very end. Each link gets a NativeSettingsClickListener with its own code: 0 for
 * subscriptions, 1 for onboarding and 2 for the developer link.
 */
package de.tordevo.android.app.spon.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import app.billing.PurchaseListHolder;
import app.devsettings.BaseActivity;
import app.devsettings.NativeSettingsClickListener;
import app.devsettings.SeparatorInflater;
import app.devsettings.SettingsClickBinder;
import app.ui.UrlHelper;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.layout.CustomRegularTextView;

import diagnosis.DiagnosisDataUi;

import kf.j_2;

import kg.w_2;

import settings.SettingsLinkView;

import v3.b_2;

import w1.a_2;

public final class NativeSettingsActivity extends BaseActivity {
    /** Static value that NativeSettingsClickListener reads before each of its first three actions. */
    public static int DEFAULT_FLAG;
    /**
     * Guards addDeveloperLink so the link is added at most once.
     */
    public boolean developerLinkAdded;
    public long lastTapTime;
    public int tapCount;
    /**
     * Holds the diagnosis view that onCreate adds through getValue.
     */
    public final j_2 lazyPromoView = new j_2(new y0_2(this, 14));
    /**
     * May be null; addDeveloperLink checks before hiding it.
     */
    public View separatorView;
    public CustomRegularTextView versionText;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_native_settings;
    }

    /**
     * Repeated calls return early after the first. With addBottomSeparator, the existing
     * separatorView is hidden (8 is View.GONE) and a bottom-style separator is inflated after the
     * link in its place.
     */
    public final void addDeveloperLink(LinearLayout linearLayout, boolean addBottomSeparator) {
        if (this.developerLinkAdded) {
            return;
        }
        this.developerLinkAdded = true;
        SettingsLinkView linkView = new SettingsLinkView(this);
        linkView.setText(getString(R.string.developer_settings_link));
        linkView.setOnClickListener(new NativeSettingsClickListener(this, 2));
        linearLayout.addView(linkView);
        if (addBottomSeparator) {
            View view = this.separatorView;
            if (view != null) {
                view.setVisibility(8);
            }
            getLayoutInflater().inflate(R.layout.settings_separator_big_invisible_bottom, linearLayout);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activityDelegate.attach(this);
        int settingsViewId = R.id.settings_view;
        LinearLayout linearLayout = (LinearLayout) findViewById(settingsViewId);
        this.versionText = new CustomRegularTextView(this);
        String label = getString(R.string.app_version_label);
        // Falls back to the diagnosis_unknown text when the package info or its versionName is
        // missing.
        String version = getString(R.string.diagnosis_unknown);
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, leaving the fallback version in place.
            a_2.t("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
        }
        if (packageInfo != null && packageInfo.versionName != null) {
            version = packageInfo.versionName;
        }
        String str = b_2.d(label, " ", version);
        CustomRegularTextView customRegularTextView = this.versionText;
        customRegularTextView.getClass();
        customRegularTextView.setText(str);
        // Unit 1 is dip, so the size scales with screen density; the padding set below is in raw
        // pixels.
        this.versionText.setTextSize(1, 14.0f);
        CustomRegularTextView customRegularTextView2 = this.versionText;
        customRegularTextView2.getClass();
        int v = c5_2.v(customRegularTextView2, R.attr.colorLeastBrightText);
        CustomRegularTextView customRegularTextView3 = this.versionText;
        customRegularTextView3.getClass();
        customRegularTextView3.setTextColor(v);
        CustomRegularTextView customRegularTextView4 = this.versionText;
        customRegularTextView4.getClass();
        // 8388613 is Gravity.END, which aligns the version text to the end side.
        customRegularTextView4.setGravity(8388613);
        CustomRegularTextView customRegularTextView5 = this.versionText;
        customRegularTextView5.getClass();
        customRegularTextView5.setPadding(0, 20, 0, 0);
        w_2.q(x0_2.d(this), null, null, new SettingsClickBinder(this, null), 3);
        CustomRegularTextView customRegularTextView6 = this.versionText;
        customRegularTextView6.getClass();
        linearLayout.addView(customRegularTextView6);
        UrlHelper.expandTouchArea(customRegularTextView6, 200, 8);
        getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, linearLayout);
        // The subscriptions link and its separator appear only when PurchaseListHolder reports
        // purchases.
        if (PurchaseListHolder.instance.hasPurchases()) {
            SettingsLinkView subscriptionsLink = new SettingsLinkView(this);
            subscriptionsLink.setText(getString(R.string.google_play_subscriptions_link));
            subscriptionsLink.setOnClickListener(new NativeSettingsClickListener(this, 0));
            linearLayout.addView(subscriptionsLink);
            getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, linearLayout);
        }
        SettingsLinkView onboardingLink = new SettingsLinkView(this);
        onboardingLink.setText(getString(R.string.onboarding_settings_link));
        onboardingLink.setOnClickListener(new NativeSettingsClickListener(this, 1));
        linearLayout.addView(onboardingLink);
        getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, linearLayout);
        linearLayout.addView((DiagnosisDataUi) this.lazyPromoView.getValue());
        getLayoutInflater().inflate(R.layout.settings_separator_big_invisible, linearLayout);
        // Launched last, after all the views and separators above are in place.
        w_2.q(x0_2.d(this), null, null, new SeparatorInflater(this, linearLayout, null), 3);
    }
}
