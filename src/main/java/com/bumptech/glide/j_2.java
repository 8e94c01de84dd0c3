/*
 * Subclass of Glide's RequestBuilder that exposes apply, load and into under the app's short
 * names; a and v forward to the inherited call and return this so calls chain.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Executor;

/**
 * A Glide request builder (a real {@link RequestBuilder}) under the short names the app uses:
 * a applies options, v sets the URL, u starts the load into a target.
 */
public final class j_2 extends RequestBuilder<Object> {

    public j_2(Glide glide, l_2 manager, Class resourceClass, Context context) {
        // Takes the real RequestManager out of the l_2 wrapper, not the wrapper itself.
        super(glide, manager.requestManager, resourceClass, context);
    }

    /** Applies the options (apply). */
    public final j_2 a(BaseRequestOptions options) {
        apply(options);
        return this;
    }

    /** Loads from the URL (load). */
    public final j_2 v(String url) {
        load(url);
        return this;
    }

    /** Starts the load into the target, calling back on the executor (into). */
    public final Target u(Target target, RequestListener listener, Executor callbackExecutor) {
        // Returns the target that into returns; the listener hears of success or failure, with
        // callbacks run on callbackExecutor.
        return into(target, listener, callbackExecutor);
    }
}
