/*
 * Declares the typed DataStore keys for the app's stored settings, timestamps, counters and
 * developer switches in one shared place. Each field pairs a stored name with a value type. A
 * value written under one of these keys is found again only through a key with the same name and
 * type. The name string, not the Java field name, identifies the stored entry, so it must stay
 * stable across releases or old values are left unread.
 */
package app.datastore;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Abstract with only static fields, so it cannot be instantiated directly and callers use the
 * constants themselves.
 */
public abstract class PreferenceKeys {
    /**
     * The stored name carries a 2 suffix, so this key does not read entries saved under a plain
     * install_referrer name.
     */
    public static final Preferences.Key<String> installReferrerV2 = PreferencesKeys.stringKey("install_referrer_2");
    public static final Preferences.Key<Boolean> installReferrerInfoStored = PreferencesKeys.booleanKey("is_install_referrer_info_stored");
    /**
     * Stored as an Int, so it holds counts only up to Integer.MAX_VALUE.
     */
    public static final Preferences.Key<Integer> installReferrerSanityCounter = PreferencesKeys.intKey("install_referrer_sanity_counter");
    /**
     * A key's type is fixed along with its name; declaring this name again with a type other than
     * Long would not match the values stored here.
     */
    public static final Preferences.Key<Long> updateBillingTimestamp = PreferencesKeys.longKey("update_billing_timestamp");
    /**
     * String-set values such as this one are edited by copying the whole set and writing the copy
     * back, as PreferenceSetAdder and PreferenceSetRemover do.
     */
    public static final Preferences.Key<java.util.Set<String>> bottomNavigationBadges = PreferencesKeys.stringSetKey("bottom_navigation_badges");
    public static final Preferences.Key<String> appRatingDialogStatus = PreferencesKeys.stringKey("app_rating_dialog_status");
    public static final Preferences.Key<Long> appRatingDialogTimestamp = PreferencesKeys.longKey("app_rating_dialog_timestamp");
    public static final Preferences.Key<Boolean> pushSettingsReminderEnabled = PreferencesKeys.booleanKey("is_push_settings_reminder_enabled");
    public static final Preferences.Key<Integer> pushPermissionDialogCounter = PreferencesKeys.intKey("push_permission_dialog_counter");
    public static final Preferences.Key<Boolean> hasSeenPushPermissionDialog = PreferencesKeys.booleanKey("has_seen_push_permission_dialog");
    public static final Preferences.Key<Boolean> clearPlaylistAlertEnabled = PreferencesKeys.booleanKey("is_clear_playlist_alert_enabled");
    public static final Preferences.Key<Boolean> audioDeleteAlertEnabled = PreferencesKeys.booleanKey("is_audio_delete_alert_enabled");
    public static final Preferences.Key<Boolean> offlinePublicationsReadingPositionEnabled = PreferencesKeys.booleanKey("offline_publications_reading_position_enabled");
    public static final Preferences.Key<Boolean> offlinePublicationsAutoDeleteEnabled = PreferencesKeys.booleanKey("offline_publications_auto_delete_enabled");
    public static final Preferences.Key<Boolean> offlineAudioAutoDownloadEnabled = PreferencesKeys.booleanKey("offline_audio_auto_download_enabled");
    public static final Preferences.Key<Long> audiosAutoDeleteTimestamp = PreferencesKeys.longKey("audios_auto_delete_timestamp");
    public static final Preferences.Key<Boolean> audioDownloadWorkCancelled = PreferencesKeys.booleanKey("was_audio_download_work_cancelled");
    public static final Preferences.Key<Boolean> hasSeenAudioSkipAlert = PreferencesKeys.booleanKey("has_seen_audio_skip_alert");
    public static final Preferences.Key<String> cachedOnDestroyAudioRequest = PreferencesKeys.stringKey("cached_on_destroy_audio_request");
    public static final Preferences.Key<Boolean> playlistSyncEnabled = PreferencesKeys.booleanKey("playlist_sync_enabled");
    public static final Preferences.Key<Long> playlistSyncTimestamp = PreferencesKeys.longKey("playlist_sync_timestamp");
    public static final Preferences.Key<String> playlistSyncUuid = PreferencesKeys.stringKey("playlist_sync_uuid");
    public static final Preferences.Key<Boolean> hasSeenOnboardingAppStart = PreferencesKeys.booleanKey("has_seen_onboarding_app_start");
    public static final Preferences.Key<Boolean> hasSeenPodcastOnboarding = PreferencesKeys.booleanKey("has_seen_podcast_onboarding");
    public static final Preferences.Key<Long> autoImagesDeleteAllTimestampMs = PreferencesKeys.longKey("auto_images_delete_all_timestamp_ms");
    public static final Preferences.Key<Boolean> hasSeenBottomToolbarBalloonTooltip = PreferencesKeys.booleanKey("has_seen_bottom_toolbar_balloon_tooltip");
    public static final Preferences.Key<Boolean> hasSeenPlaylistBalloonTooltip = PreferencesKeys.booleanKey("has_seen_playlist_balloon_tooltip");
    public static final Preferences.Key<Long> urlDenyListReloadTimestampMs = PreferencesKeys.longKey("url_deny_list_reload_timestamp_ms");
    /**
     * The digits in these stored names are part of the key name itself, as with the play services
     * key below; changing them starts a fresh entry and leaves any old value unread.
     */
    public static final Preferences.Key<Boolean> personalizeDev = PreferencesKeys.booleanKey("personalize_dev_01289385834509");
    public static final Preferences.Key<Boolean> personalizeIqdDev = PreferencesKeys.booleanKey("personalize_iqd_dev_55321753903327");
    public static final Preferences.Key<Boolean> webviewDebuggingEnabled = PreferencesKeys.booleanKey("webview_debugging_enabled_73478563");
    /**
     * Developer URL overrides are stored as plain strings with no validation at this layer.
     */
    public static final Preferences.Key<String> devHomeUrl = PreferencesKeys.stringKey("dev_home_url");
    public static final Preferences.Key<String> devCmBaseUrl = PreferencesKeys.stringKey("dev_cm_base_url");
    public static final Preferences.Key<Boolean> devCacheBusterEnabled = PreferencesKeys.booleanKey("dev_cache_buster_enabled_763292");
    public static final Preferences.Key<Boolean> playServicesUpdateCheckEnabled = PreferencesKeys.booleanKey("pref_play_services_update_check_enabled_002");
    /**
     * Unlike the other timestamp keys this one is an Int, so it holds values up to
     * Integer.MAX_VALUE only.
     */
    public static final Preferences.Key<Integer> lastAccessedNonExpiredContentTimestampSeconds = PreferencesKeys.intKey("last_accessed_non_expired_content_timestamp_seconds");
}
