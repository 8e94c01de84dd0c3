/*
 * Starts the download of one audio by running the sync job in mode 1 for its id.
 */
package app.audio.playlist

import app.audio.sync.OfflineAudioSyncJob

/**
 * Marks the playlist entry of the audio id for download (IN_PROGRESS) and queues the audio
 * download work ([OfflineAudioSyncJob] with mode 1).
 */
suspend fun downloadAudio(audioId: String) {
    OfflineAudioSyncJob(1, audioId)()
}
