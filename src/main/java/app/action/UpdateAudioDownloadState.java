/*
 * ActionEvent that carries one AudioRecord and behaves as a value: equals, hashCode and toString
 * all delegate to the record, so two events with equal records compare equal. A null record makes
 * hashCode throw, and equals throw against any other object.
 */
package app.action;

import app.audio2.AudioRecord;

public final class UpdateAudioDownloadState extends ActionEvent {
    public final AudioRecord audioDownloadData;

    public UpdateAudioDownloadState(AudioRecord audioDownloadData) {
        this.audioDownloadData = audioDownloadData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof UpdateAudioDownloadState && this.audioDownloadData.equals(((UpdateAudioDownloadState)other).audioDownloadData);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.audioDownloadData.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdateAudioDownloadState(audioDownloadData=" + this.audioDownloadData + ")";
    }
}
