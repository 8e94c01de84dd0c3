/*
 * A Runnable that runs one deferred action on the audio service, chosen by taskId. Id 0 refreshes
 * the media browser's start tab, 1 publishes playback session state, 2 stops the service with a
 * general non-fatal error, and 3 shows a no-connection error. Any other id also stops the service,
 * just as 2 does.
 */
package app.audio.handler;

import android.util.Log;

import audioservice.PlaybackError;

import de.tordevo.android.app.spon.audio.AppAudioService;

import java.util.concurrent.ConcurrentHashMap;

import logging.LogHelper;

public final class ServiceTask implements Runnable {
    // Selects which deferred service action run() performs
    public final int taskId;
    public final BaseAudioService controller;

    public ServiceTask(BaseAudioService baseAudioService, int i) {
        this.taskId = i;
        this.controller = baseAudioService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseAudioService baseAudioService = this.controller;
        switch (this.taskId) {
            case 0:
                if (BaseAudioService.isServiceRunning) {
                    ((ConcurrentHashMap) ((AppAudioService) baseAudioService).playlistManager.playlistCache).remove("tab_01");
                    baseAudioService.notifyTabChanged("tab_01");
                    baseAudioService.refreshBrowserStartTabWithDelay(true);
                } else {
                    Log.e("logging_audio", "refreshMediaBrowserStartTabWithDelay: service is not running; skipping start tab refresh");
                }
                return;
            case 1:
                // When there is no player or it is not ready, the task does nothing and schedules
                // nothing.
                if (baseAudioService.mediaPlayer != null && baseAudioService.isPlayerReady) {
                    if (baseAudioService.isSpeedLowPending) {
                        // The pending flag is cleared before publishing, so one pending request
                        // leads to at most one extra publish even if that publish throws.
                        baseAudioService.isSpeedLowPending = false;
                        try {
                            if (BaseAudioService.isServiceRunning) {
                                BaseAudioService.publishPlaybackSessionState(baseAudioService);
                            } else {
                                Log.e("logging_audio", "sendPeriodicSessionState: service is not running; skipping playback session update");
                            }
                        } catch (IllegalStateException e) {
                            LogHelper.log("IllegalStateException updating session state: ", e.getMessage(), "logging_audio");
                        }
                    }
                    baseAudioService.sendPeriodicSessionState();
                }
                return;
            case 2:
                baseAudioService.stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
                return;
            case 3:
                baseAudioService.showNoConnectionError();
                return;
            default:
                baseAudioService.stopService(PlaybackError.NON_FATAL_ERROR_GENERAL);
                return;
        }
    }
}
