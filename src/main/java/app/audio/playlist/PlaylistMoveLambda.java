package app.audio.playlist;

/**
 * Coroutine body run when a playlist row is swiped to delete: removes the row at the adapter
 * position (PlaylistAdapter.deleteItem, which also deletes the stored entry and shows a toast).
 * The app first reads the "is_audio_delete_alert_enabled" preference and may ask for confirmation
 * with the parked DeletePlaylistAlert; that alert and its texts are not part of this build yet,
 * so the row is deleted at once.
 */
public final class PlaylistMoveLambda extends qf.g_2 implements yf.p_2 {
    public final PlaylistAdapter adapter;
    /** The adapter position of the swiped row. */
    public final int position;

    public PlaylistMoveLambda(PlaylistAdapter adapter, int position, of.c_2 continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new PlaylistMoveLambda(adapter, position, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlaylistMoveLambda) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        PlaylistAdapter.deleteItem(adapter, position);
        return kf.p_2.a;
    }
}
