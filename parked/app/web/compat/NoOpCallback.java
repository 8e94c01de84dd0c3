/*
 * Holds an object and tag through TaggedHolder while ignoring both force-dark calls, so neither
 * call changes any state.
 */
package app.web.compat;

import app.holder.TaggedHolder;

public final class NoOpCallback extends TaggedHolder {
    public NoOpCallback(Object obj, int tag) {
        super(obj, tag);
    }

    @Override // app.holder.TaggedHolder
    public final void enableForceDarkAuto() {
    }

    @Override // app.holder.TaggedHolder
    public final void setForceDarkLevel(int level) {
    }
}
