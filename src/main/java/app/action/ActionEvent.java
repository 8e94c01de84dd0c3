package app.action;

/**
 * Base of the events the app passes through its event flows (e.g. {@link UpdateAudioDownloadState},
 * {@link DismissAction}); collectors tell them apart by their class.
 */
public abstract class ActionEvent {
}
