/*
 * Applies a playlist deletion as a coroutine body. The first invokeSuspend pass sets label to 1
 * and hands kg.w_2.z a lambda that does the deletion, together with rg.d_2.A. The second pass only
 * checks the result for a failure and returns Unit. create copies audioId, dialog and kind into a
 * new instance for the given continuation.
 */
package app.audio.playlist;

import app.audio.BadgeCollectorBlock;
import app.audio.WorkDbQuery;

import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

/**
 * Coroutine body that applies a deletion made in the playlist dialog to the stored playlist on a
 * background thread. Kind 0 removes every entry; kind 1 removes the entry with the audio id and
 * its downloaded file.
 */
public final class ShowPlaylistMessage extends qf.g_2 implements yf.p_2 {
    public final String audioId;
    public final AudioPlaylistBottomSheetDialog dialog;
    public final int kind;
    /** 0 before the deletion is started, 1 after. */
    public int label;

    public ShowPlaylistMessage(String audioId, AudioPlaylistBottomSheetDialog dialog, of.c_2 continuation, int kind) {
        super(2, continuation);
        this.audioId = audioId;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new ShowPlaylistMessage(audioId, dialog, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowPlaylistMessage) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (label == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            label = 1;
            kotlin.jvm.functions.Function2 delete = (scope, completion) -> {
                // Kind 0 ignores audioId. Every other kind deletes by audioId: first through
                // AppPreferences.deleteOfflineAudio, then with query code 1.
                if (kind == 0) {
                    AudioPlaylistSuspend.query(false, new BadgeCollectorBlock(1));
                } else {
                    app.support2.AppPreferences.deleteOfflineAudio(audioId);
                    AudioPlaylistSuspend.query(false, new WorkDbQuery(audioId, 1));
                }
                return kf.p_2.a;
            };
            return kg.w_2.z(delete, rg.d_2.A, this);
        }
        // Second pass. Whatever the deletion returned is dropped and Unit is returned in its
        // place.
        kotlin.ResultKt.throwOnFailure(result);
        return kf.p_2.a;
    }
}
