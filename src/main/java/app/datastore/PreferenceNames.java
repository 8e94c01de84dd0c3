/*
 * Builds a fixed set of 27 preference name strings once, at class load, and exposes it as a static
 * constant; most of the names match keys declared in PreferenceKeys.
 */
package app.datastore;

import java.util.Set;

import collections.SetUtils;

public abstract class PreferenceNames {
    /**
     * Raw Set of String names, assigned once in the static block below, so it is ready before any
     * other use of the class.
     */
    public static final Set preservedPreferenceNames;

    static {
        // The array length must equal the number of entries assigned below; a shorter array throws
        // on the extra index, and a longer one passes null slots to setOf.
        String[] names = new String[27];
        names[0] = "personalize_dev_01289385834509";
        names[1] = "personalize_iqd_dev_55321753903327";
        names[2] = "push_permission_dialog_counter";
        names[3] = "has_seen_push_permission_dialog";
        names[4] = "bottom_navigation_badges";
        names[5] = "app_rating_dialog_status";
        names[6] = "app_rating_dialog_timestamp";
        names[7] = "is_audio_delete_alert_enabled";
        names[8] = "has_seen_onboarding_app_start";
        names[9] = "has_seen_podcast_onboarding";
        names[10] = "install_referrer";
        names[11] = "is_install_referrer_info_stored";
        names[12] = "install_referrer_sanity_counter";
        names[13] = "offline_publications_reading_position_enabled";
        names[14] = "offline_publications_auto_delete_enabled";
        names[15] = "offline_audio_auto_download_enabled";
        names[16] = "audios_auto_delete_timestamp";
        names[17] = "was_audio_download_work_cancelled";
        names[18] = "has_seen_audio_skip_alert";
        names[19] = "pref_play_services_update_check_enabled_002";
        names[20] = "playlist_sync_uuid";
        names[21] = "playlist_sync_enabled";
        names[22] = "playlist_sync_timestamp";
        names[23] = "webview_debugging_enabled_73478563";
        names[24] = "dev_home_url";
        names[25] = "dev_cm_base_url";
        names[26] = "dev_cache_buster_enabled_763292";
        preservedPreferenceNames = SetUtils.setOf(names);
    }
}
