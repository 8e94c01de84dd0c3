/*
 * Base screen that inflates a subclass layout and wires up a shared toolbar: account icon, back,
 * home, logo and account buttons, plus the status bar colour. onCreate builds accountAction before
 * the listeners, and ToolbarClickListener routes clicks back into getAccountAction, openHomeScreen
 * and openAccountMenu.
 */
package app.devsettings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.c5_2;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import app.account.AccountIconLoader;
import app.config.ConfigUtils;
import app.container.AppContainer;
import app.settings.DispatchFunction;
import app.theme.NightMode;
import app.theme.ThemeResources;
import app.ui.EdgeToEdgeHelper;
import app.ui.UrlHelper;

import partner.links.ExternalLinkOpener;

public abstract class BaseActivity extends app.activity.HostScreen {

  /**
   * Set in onCreate and null before then, which ToolbarClickListener checks.
   */
  public e.y_2 accountAction;
  public final EdgeToEdgeHelper edgeToEdgeHelper = new EdgeToEdgeHelper();

  public e.y_2 getAccountAction() {
    return accountAction;
  }

  /**
   * The layout must hold action_button_back and action_button_home, since onCreate dereferences
   * both without null checks.
   */
  public abstract int getLayoutResId();

  public void openAccountMenu() {
    // Built once from the home URL and config key, then cached in UrlHelper's static field for
    // every later call on any screen.
    if (UrlHelper.cachedAccountMenuUrl == null) {
      String homeUrl = UrlHelper.getHomeUrl();
      MainApplication application = MainApplication.instance;
      UrlHelper.cachedAccountMenuUrl = ConfigUtils.buildUrl("account_menu_relative_url", homeUrl);
    }

    String url = UrlHelper.cachedAccountMenuUrl;
    ExternalLinkOpener.openContent(this, url, false);
  }

  public void openHomeScreen() {
    ExternalLinkOpener.openContentAndFinish(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.accountAction = c5_2.b(W(), this, new DispatchFunction(this, 9));

    setContentView(this.getLayoutResId());

    // The toolbar is optional; title, logo and account listeners are applied only when it exists.
    Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setTitle("");
    }

    this.Z().m(toolbar);
    MainApplication application = MainApplication.instance;

    // Picks the night or day stroked account icon from the current night mode.
    int accountIconRes = NightMode.isNightMode(AppContainer.getInstance())
        ? R.drawable.night_toolbar_icon_account_stroked
        : R.drawable.day_toolbar_icon_account_stroked;
    zf.s_2 accountIconRef = new zf.s_2();
    View accountButton = this.findViewById(R.id.action_button_account);
    // The found view, possibly null, travels in accountIconRef.y to the delayed AccountIconLoader.
    accountIconRef.y = accountButton;

    if (accountButton != null) {
      com.bumptech.glide.c_2.l((ImageView) accountButton, accountIconRes, this);
    } else {
      // The account button may not be inflated yet, so load its icon a little later
      new Handler(Looper.getMainLooper())
          .postDelayed(new AccountIconLoader(this, accountIconRef, accountIconRes), 300L);
    }

    ImageButton backButton = (ImageButton) this.findViewById(R.id.action_button_back);
    // Back icon is themed with colorOnBottomToolBar; the home icon below uses the same attribute.
    Drawable backDrawable = ThemeResources.getThemedDrawable(R.drawable.icon_back,
            R.attr.colorOnBottomToolBar, this);

    backButton.setBackground(backDrawable);
    // Action 0 runs accountAction's c when accountAction exists.
    backButton.setOnClickListener(new ToolbarClickListener(this, 0));

    ImageButton homeButton = (ImageButton) this.findViewById(R.id.action_button_home);
    Drawable dr = ThemeResources.getThemedDrawable(R.drawable.bottom_bar_home_unselected,
            R.attr.colorOnBottomToolBar, this);

    homeButton.setBackground(dr);
    // Actions 1 and 2, home button and logo, both open the home screen.
    homeButton.setOnClickListener(new ToolbarClickListener(this, 1));

    ImageView logo = null;
    if (toolbar != null) {
      logo = (ImageView) toolbar.findViewById(R.id.top_toolbar_logo);
    }

    if (logo != null) {
      logo.setOnClickListener(new ToolbarClickListener(this, 2));
    }

    ImageView toolbarAccountButton = null;
    if (toolbar != null) {
      // Same id as the earlier lookup but searched inside the toolbar; action 3 opens the account
      // menu.
      toolbarAccountButton = (ImageView) toolbar.findViewById(R.id.action_button_account);
    }

    if (toolbarAccountButton != null) {
      toolbarAccountButton.setOnClickListener(new ToolbarClickListener(this, 3));
    }

    // The status bar takes app_bar's colorPrimaryDark as resolved by c5_2.v.
    ThemeResources.applyStatusBarColor(this,
        c5_2.v(this.findViewById(R.id.app_bar), android.R.attr.colorPrimaryDark));
  }
}
