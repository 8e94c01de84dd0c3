package app.audio;

/**
 * States for file downloading
 */
public enum DownloadState {
    /**
     *  Prior to download
     */
    NOT_DOWNLOADED,

    /**
     *  In the process of downloading
     */
    IN_PROGRESS,

    /**
     *  Downloading encountered an issue
     */
    ERROR,

    /**
     *  Download complete
     */
    FINISHED
}
