package app.uievents;

/**
 * An event on the audio work stream that the player screens collect: one of
 * {@link PlaylistEntryEvent}, {@link RefreshEvent}, {@link BindEvent} and {@link PendingWorkType}.
 */
public interface WorkEvent {
}
