/*
 * Coroutine body that sends four AudioPlaybackControl requests for one screen and finishes without
 * suspending. create builds a fresh copy bound to a new continuation, invoke runs that copy's
 * body, and the screen is the only state carried across.
 */
package app.ui;

import widget.callback.ItemSourceProvider;

/**
 * Coroutine body run on a {@link app.uievents.RefreshEvent}: asks the bound audio service again
 * for its play state, preparing state, position and playback speed, so the player on the given
 * screen shows the current state.
 */
public final class RefreshSuspend extends qf.g_2 implements yf.p_2 {
    public final ItemSourceProvider screen;

    public RefreshSuspend(ItemSourceProvider screen, of.c_2 continuation) {
        super(2, continuation);
        this.screen = screen;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        return new RefreshSuspend(screen, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs on the copy that create returns, not on this instance.
        return ((RefreshSuspend) create(scope, (of.c_2) continuation)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any request is sent.
        kotlin.ResultKt.throwOnFailure(result);
        // The requests go out in this order: play state, preparing state, position, then speed;
        // none of them waits for a reply here.
        AudioPlaybackControl.requestAudioPlayState(screen);
        AudioPlaybackControl.requestCurrentIsPreparingState(screen);
        AudioPlaybackControl.requestCurrentPosition(screen);
        AudioPlaybackControl.requestPlaybackSpeed(screen);
        return kf.p_2.a;
    }
}
