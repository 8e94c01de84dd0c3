package app.uievents;

/**
 * Asks the main screen for the storage permission (the write permission for downloads on older
 * devices).
 */
public final class StoragePermissionEvent {
}
