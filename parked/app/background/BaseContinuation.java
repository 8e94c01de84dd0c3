/*
 * Abstract continuation base that passes fixed zero and null arguments up to ContinuationBase and
 * marks subclasses with ContinuationMarker.
 */
package app.background;

import core.ContinuationMarker;
import internal.ContinuationBase;

public abstract class BaseContinuation extends ContinuationBase implements ContinuationMarker {
    protected BaseContinuation() {
        super(0, null, null, null, 0);
    }
}
