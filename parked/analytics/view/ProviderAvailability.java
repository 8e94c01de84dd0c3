/*
 * Combines several callback roles in one class. It hands component creation to
 * AnalyticsConnectorRegistrar.zza and picks a module version source, preferring a nonzero local
 * version over a remote one. Its View constructor builds an insets controller chosen by SDK level.
 * Two shared instances are created when the class loads.
 */
package analytics.view;

import android.content.Context;
import android.os.Build;
import android.view.View;

import callbacks.Callback;

import com.google.android.gms.internal.ads.r0_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import compat.InsetsControllerLegacy;

import components.AutoLoadCallback;

import factory.ComponentFactory;

import handlers.Handler;

import insets.InsetsControllerApi30;

import modules.ModuleVersions;
import modules.VersionPolicy;

public final class ProviderAvailability
    implements VersionPolicy, ComponentFactory, Handler, Callback {
  public static ProviderAvailability current;
  public static final ProviderAvailability instance;
  public static final ProviderAvailability secondary;

  static {
    instance = new ProviderAvailability();
    secondary = new ProviderAvailability();
  }

  /**
   * On SDK 30 and above an InsetsControllerApi30 is built and its view field is set; below that an
   * InsetsControllerLegacy is built instead.
   */
  public ProviderAvailability(final View view) {
    if (Build.VERSION.SDK_INT >= 30) {
      new InsetsControllerApi30(view).view = view;
      return;
    }
    new InsetsControllerLegacy(view);
  }

  public ProviderAvailability() {}

  @Override
  public Object create(final AutoLoadCallback container) {
    return AnalyticsConnectorRegistrar.zza(container);
  }

  /**
   * Example: local version 0 and remote 4 give b = 4 and c = 1. Local 3 gives a = 3 and c = -1,
   * and the remote lookup never runs. If both are zero, c keeps whatever value new r0_2() gave it.
   */
  @Override
  public r0_2 selectModule(final Context context, final String moduleId, final ModuleVersions versions) {
    final r0_2 result = new r0_2();
    // a local version wins; otherwise fall back to the remote one
    result.a = versions.getLocalVersion(context, moduleId);
    if (result.a != 0) {
      result.c = -1;
      return result;
    }
    result.b = versions.getRemoteVersion(context, moduleId, true);
    if (result.b != 0) {
      result.c = 1;
    }
    return result;
  }
}
