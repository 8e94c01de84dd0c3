/*
 * Immutable pair of an attempt count and a finished flag; the constructor takes attempts before
 * finished.
 */
package app.audio2;

public final class DownloadStatus {
    public final boolean finished;
    public final int attempts;

    public DownloadStatus(int attempts, boolean finished) {
        this.finished = finished;
        this.attempts = attempts;
    }
}
