/*
 * Removes query from the bottomNavigationBadges string set in the app DataStore. create copies
 * query and activity into a new instance bound to the given continuation. invoke builds that
 * instance, runs invokeSuspend directly and always returns Unit. invokeSuspend passes the
 * DataStoreManager's scope and a RemoveStringFromSetSuspend to kg.w_2.q; that object holds the
 * manager, activity, key and query.
 */
package app.devsettings;

import androidx.datastore.preferences.core.Preferences;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import app.container.AppContainer;
import app.datastore.DataStoreManager;
import app.datastore.PreferenceKeys;
import app.datastore.RemoveStringFromSetSuspend;
import x2.ConnectivityUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PreferenceSaveCoroutine extends SuspendLambda implements Function2 {
  public final String query;
  public final MainContentActivity activity;

  public PreferenceSaveCoroutine(String query, MainContentActivity activity, Continuation continuation) {
    super(2, continuation);
    this.query = query;
    this.activity = activity;
  }

  @Override
  public final Continuation create(Object obj, Continuation continuation) {
    return new PreferenceSaveCoroutine(query, activity, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The scope argument is only cast to check its type; the new instance does not keep it.
    PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Checks the resume value before any work is done.
    ConnectivityUtils.throwOnFailure(obj);
    MainApplication mainApplication = MainApplication.instance;
    DataStoreManager d = AppContainer.getInstance().getDataStoreManager();
    Preferences.Key key = PreferenceKeys.bottomNavigationBadges;
    String query = this.query;
    // The removal is handed off with the manager's own scope, not this coroutine's, and its result
    // is not awaited here.
    kg.w_2.q(d.scope, null, null, new RemoveStringFromSetSuspend(d, activity, key, query, null), 3);
    return Unit.INSTANCE;
  }
}
