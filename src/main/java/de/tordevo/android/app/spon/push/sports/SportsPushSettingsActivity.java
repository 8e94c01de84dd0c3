/*
 * Specializes the push settings screen for sports-team subscriptions by giving the base activity
 * this class as its intent target, the SPORTS_TEAM category and the application-wide subscription
 * repository.
 */
package de.tordevo.android.app.spon.push.sports;

import android.content.Intent;

import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.push.PushSettingsActivity;

import oa.SubscriptionCategory;

import ra.SubscriptionRepository;

public class SportsPushSettingsActivity extends PushSettingsActivity {
  @Override
  protected Intent createSettingsIntent() {
    // Names this subclass rather than the base class, so a start made with this intent opens the
    // sports variant.
    return new Intent(this, SportsPushSettingsActivity.class);
  }

  @Override
  protected SubscriptionCategory getCategory() {
    return SubscriptionCategory.SPORTS_TEAM;
  }

  @Override
  protected SubscriptionRepository repository() {
    return MainApplication.getInstance().getSubscriptionRepository();
  }
}
