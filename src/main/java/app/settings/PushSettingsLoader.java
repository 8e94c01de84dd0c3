package app.settings;

import android.util.Log;

import com.google.android.gms.internal.ads.a8_2;

import flags.RequestFlags;

import j$.util.DesugarCollections;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.container.AppContainer;

import app.prefs.AppPreferences;

import app.ui.UrlHelper;

import app.config.ConfigUtils;

import connectivity.ConnectivityUtils;

import requests.AutoJsonRequest;

import requests.RequestFlag;

import retry.RetryPolicy;

import queue.RequestQueueHelper;

/**
 * Handles loading and caching of push settings. Push settings consist of one or multiple nested {@link
 * PushSettingsGroup}s, each of which can consist of any number of nested {@link PushSettingsGroup}s and or {@link
 * PushSettingsTag}s.
 *
 * @see #addCallback(WeakReference)
 */
public final class PushSettingsLoader {

  /**
   * Guards the callback list and mergedSettings across request start and notification.
   */
  public static final Object LOCK = new Object();

  public final boolean sportsEnabled;
  public volatile List callbacks;
  public volatile PushSettingsGroup inHouseSettings;
  public volatile PushSettingsGroup teamsSettings;
  public volatile PushSettingsGroup matchesSettings;
  public volatile PushSettingsGroup mergedSettings;
  public volatile long expiryTime;
  public volatile boolean loading;
  public volatile boolean inHouseLoaded;
  public volatile boolean teamsLoaded;
  public volatile boolean matchesLoaded;
  public volatile boolean parseFailed;

  /**
   * Creates a new push settings loader. The in-house push settings are always loaded; the sports teams and matches
   * push settings are loaded as well if {@code sportsEnabled} is true.
   *
   * @param sportsEnabled whether to try loading the sports push settings categories, upon request
   */
  public PushSettingsLoader(boolean sportsEnabled) {
    this.sportsEnabled = sportsEnabled;
    callbacks = DesugarCollections.synchronizedList(new ArrayList());
  }

  /**
   * Success and error callbacks use type codes 0 and 1.
   */
  public AutoJsonRequest buildInHouseRequest() {
    String baseHomeUrl = UrlHelper.getHomeUrl();
    String inHouseConfigUrl = ConfigUtils.resolveUrl("in_house_push_config_relative_url", baseHomeUrl);

    AutoJsonRequest jsonRequest = new AutoJsonRequest(
        RequestFlags.listOf(RequestFlag.ADD_USER_AGENT), inHouseConfigUrl,
        new PushSettingsCallback(this, 0),
        new PushSettingsCallback(this, 1));
    jsonRequest.retryPolicy = new RetryPolicy(4);
    jsonRequest.connectivity = ConnectivityUtils.forContext(AppContainer.getApplication());
    jsonRequest.defaultRetry = new a8_2(5000, 0.0f);
    jsonRequest.requestTag = "in_house_settings_json_request_tag";
    return jsonRequest;
  }

  /**
   * Codes 4 and 5; the headers go in extraHeaders rather than the flag argument used by the
   * in-house request.
   */
  public AutoJsonRequest buildMatchesRequest() {
    String matchesUrl = AppContainer.getApplication().getConfigValue("matches_push_config_url");
    List s = RequestFlags.listOf(RequestFlag.ADD_USER_AGENT);
    PushSettingsCallback matchesCb = new PushSettingsCallback(this, 4);
    PushSettingsCallback matchesErrorCb = new PushSettingsCallback(this, 5);

    AutoJsonRequest jsonRequest = new AutoJsonRequest(matchesUrl, null, matchesCb, matchesErrorCb);
    jsonRequest.extraHeaders = s;

    jsonRequest.retryPolicy = new RetryPolicy(4);
    jsonRequest.connectivity = ConnectivityUtils.forContext(AppContainer.getApplication());
    jsonRequest.defaultRetry = new a8_2(5000, 0.0f);
    jsonRequest.requestTag = "matches_settings_json_request_tag";
    return jsonRequest;
  }

  /**
   * Codes 2 and 3 route responses into the teams branch of the callback.
   */
  public AutoJsonRequest buildTeamsRequest() {
    String matchesUrl = AppContainer.getApplication().getConfigValue("teams_push_config_url");
    List s = RequestFlags.listOf(RequestFlag.ADD_USER_AGENT);
    PushSettingsCallback teamsCb = new PushSettingsCallback(this, 2);
    PushSettingsCallback teamsErrorCb = new PushSettingsCallback(this, 3);

    AutoJsonRequest jsonRequest = new AutoJsonRequest(matchesUrl, null, teamsCb, teamsErrorCb);
    jsonRequest.extraHeaders = s;

    jsonRequest.retryPolicy = new RetryPolicy(4);
    jsonRequest.connectivity = ConnectivityUtils.forContext(AppContainer.getApplication());
    jsonRequest.defaultRetry = new a8_2(5000, 0.0f);
    jsonRequest.requestTag = "teams_settings_json_request_tag";
    return jsonRequest;
  }

  /**
   * Path without sports: publishes as soon as in-house data arrives, flagging failure when it is
   * null.
   */
  public void publishIfReady() {
    if (inHouseLoaded) {
      if (inHouseSettings == null) {
        Log.e("FCM_LOGGING",
                        "Error loading or parsing in-house push settings.");

        parseFailed = true;
      } else {
        Log.d("FCM_LOGGING", "finished loading and parsing push settings.");

      }

      synchronized (LOCK) {
        mergedSettings = inHouseSettings;
        notifyCallbacks();
      }
    }
  }

  /**
   * Adds {@code callback} to {@link #callbacks} and sets in motion the process of loading both in-house push settings
   * as well as sports teams and matches push settings - when appropriate.
   *
   * @param callback the callback to store and notify once both loading and parsing operations have finished
   * @see #loading
   */

  public void addCallback(WeakReference callback) {
    synchronized (LOCK) {
      Objects.requireNonNull(
          callbacks).add(callback);
      // Reloads when nothing is cached or the 6-hour window has passed; a load already running
      // just queues the callback.
      if (mergedSettings == null || System.currentTimeMillis() > expiryTime) {
        if (!loading) {
          loading = true;
          expiryTime = System.currentTimeMillis() + 6L * 60 * 60 * 1000; // 6h
          // All flags and results are reset before enqueueing, so stale data from an earlier round
          // cannot complete this one.
          inHouseLoaded = false;
          teamsLoaded = false;
          matchesLoaded = false;
          mergedSettings = null;
          inHouseSettings = null;
          teamsSettings = null;
          matchesSettings = null;
          parseFailed = false;

          // Cancels earlier requests by tag so their late responses do not mix into this round.
          RequestQueueHelper.getInstance(AppContainer.getApplication()).cancelAll("in_house_settings_json_request_tag");
          RequestQueueHelper.getInstance(AppContainer.getApplication()).cancelAll("teams_settings_json_request_tag");
          RequestQueueHelper.getInstance(AppContainer.getApplication()).cancelAll("matches_settings_json_request_tag");

          setup.NetworkSetup.prepare();

          RequestQueueHelper.enqueue(buildInHouseRequest(),
                                                                                             AppContainer.getApplication());

          if (sportsEnabled) {
            AutoJsonRequest teamsRequest = buildTeamsRequest();
            AutoJsonRequest matchesRequest = buildMatchesRequest();

            RequestQueueHelper.enqueue(teamsRequest,
                                                                                               AppContainer.getApplication());

            RequestQueueHelper.enqueue(matchesRequest,
                                                                                               AppContainer.getApplication());

          }
        }
      } else {
        notifyCallbacks();
      }
    }
  }

  public void notifyCallbacks() {
    Log.d("FCM_LOGGING",
                    "Notifying " + Objects.requireNonNull(
                        callbacks).size() + " callback listeners about parsed push settings.");

    for (WeakReference callback : (List<WeakReference>) callbacks) {
      ToggleListener callbackInstance =
          (ToggleListener) callback.get();
      if (callbackInstance != null) {
        Log.d("FCM_LOGGING", "Notifying " + callbackInstance);

        if (parseFailed) {
          // A failure makes the cache expire at once, so the next addCallback reloads.
          expiryTime = 0L;
          //noinspection ConstantConditions
          callbackInstance.onToggle(mergedSettings, true);
        } else {
          //noinspection ConstantConditions
          callbackInstance.onToggle(mergedSettings, false);
        }
      } else {
        Log.d("FCM_LOGGING", "Reference to callback listener is lost.");
      }
    }

    // Callbacks are cleared after notification; each registration is answered once.
    loading = false;
    Objects.requireNonNull(callbacks).clear();
  }

  /**
   * Stores the parsed push settings of the given type (null indicates an error in loading or parsing the data). Once
   * all required types have arrived, the sports groups are merged into the in-house settings (if sports are enabled)
   * and the callback listeners are notified.
   *
   * @param inHouseSettings the parsed settings group of the given type, or null
   * @param callerType      which type of push settings was parsed
   */

  public void onSettingsParsed(
      PushSettingsGroup inHouseSettings,
      PushGroupType callerType) {

    switch (callerType) {
      case IN_HOUSE -> {
        this.inHouseSettings = inHouseSettings;
        Log.d("FCM_LOGGING", "finished in-house parsing: " + this.inHouseSettings);

        inHouseLoaded = true;
      }
      case TEAMS -> {
        this.teamsSettings = inHouseSettings;
        Log.d("FCM_LOGGING", "finished teams parsing: " + this.teamsSettings);

        teamsLoaded = true;
      }
      case MATCHES -> {
        this.matchesSettings = inHouseSettings;
        Log.d("FCM_LOGGING", "finished matches parsing: " + this.matchesSettings);

        matchesLoaded = true;
      }
    }

    if (sportsEnabled) {
      // With sports on, nothing is published until all three responses, success or failure, have
      // arrived.
      if (!inHouseLoaded || !teamsLoaded || !matchesLoaded) return;

      if (this.inHouseSettings != null && this.teamsSettings != null &&
                                              this.matchesSettings != null) {

        // Sports groups are ordered after the in-house groups: with 3 in-house groups teams get 3
        // and matches 4.
        this.teamsSettings.hashCache = Objects.requireNonNull(this.inHouseSettings.pushSettingsGroups).size();
        this.matchesSettings.hashCache = Objects.requireNonNull(
            this.inHouseSettings.pushSettingsGroups).size() + 1;

        Objects.requireNonNull(this.inHouseSettings.pushSettingsGroups)
            .put("sports_teams_group", this.teamsSettings);
        Objects.requireNonNull(this.inHouseSettings.pushSettingsGroups)
            .put("sports_matches_group", this.matchesSettings);

        Log.d("FCM_LOGGING",
                        "finished loading and parsing push settings.");

      } else {
        Log.e("FCM_LOGGING",
                        "Error loading push settings; one or more groups was null.");

        // Any null part fails the whole merge, though the in-house tree, possibly null, is still
        // published.
        parseFailed = true;
      }

      synchronized (LOCK) {
        mergedSettings = this.inHouseSettings;

        notifyCallbacks();
      }
    } else {
      publishIfReady();
    }
  }
}
