/*
 * Bound-reference subtype that also implements CallbackFunction; it adds no behavior and passes
 * all its constructor arguments straight to BaseRequest.
 */
package app.billing;

import yf.CallbackFunction;
import zf.BaseRequest;

public final class BillingRequest extends BaseRequest implements CallbackFunction {

    public BillingRequest(int arity, Object receiver, Class owner, String name, String desc, int flags, int kind) {
        super(arity, receiver, owner, name, desc, flags, kind);
    }
}
