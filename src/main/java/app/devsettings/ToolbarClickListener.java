/*
 * Click handler whose action code, chosen by BaseActivity, sets the behaviour: 0 calls the owner's
 * accountAction c when present, 1 and 2 open the home screen, and any other value opens the
 * account menu.
 */
package app.devsettings;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
  public final int action;
  public final BaseActivity owner;

  public ToolbarClickListener(BaseActivity owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: {
        e.y_2 accountAction = owner.getAccountAction();
        if (accountAction != null) {
          accountAction.c();
        }
        return;
      }
      case 1:
        owner.openHomeScreen();
        return;
      case 2:
        owner.openHomeScreen();
        return;
      default:
        owner.openAccountMenu();
        return;
    }
  }
}
