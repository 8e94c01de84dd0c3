/*
 * A Callable that builds the ReplyProxy peer from the held provider object; call keeps nothing, so
 * each call builds a new peer.
 */
package app.web.compat;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/**
 * Creates the ReplyProxy peer of a provider reply proxy the first time it is asked for.
 */
public class ReplyProxyFactory implements Callable<Object> {
    private final IsomorphicObjectBoundaryInterface boundary;
    public final int kind;

    public ReplyProxyFactory(IsomorphicObjectBoundaryInterface boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // The held object must also implement JsReplyProxyBoundaryInterface, or this cast throws
        // ClassCastException.
        return new ReplyProxy((JsReplyProxyBoundaryInterface) boundary);
    }
}
