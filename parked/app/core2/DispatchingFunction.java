/*
 * Adapts a bound reference into a two-argument function. When kind is 0, it tests whether a
 * descriptor element is required but nullable, records that flag on the receiver factory and
 * returns it. Any other kind runs the given function with its continuation inside a transaction on
 * the receiver session.
 */
package app.core2;

import app.invalidation.Session;

import coroutines.ResumeHandle;

import descriptors.Descriptor;

import functions.Fn1;
import functions.Fn2;

import runtime.BoundReference;

import sessions.TransactionCalls;

/**
 * Two-argument function whose behaviour is chosen by {@code kind}.
 */
public final class DispatchingFunction extends BoundReference implements Fn2 {
    public final int kind;

    public DispatchingFunction(
            int arity, Object receiver, Class<?> declaringClass, String name, String desc, int modifiers, int methodId, int kind) {
        super(arity, receiver, declaringClass, name, desc, modifiers, methodId);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object arg) {
        switch (this.kind) {
            case 0: {
                Descriptor descriptor = (Descriptor)o;
                int n = ((Number)arg).intValue();
                BraleTorFactory braleTorFactory = (BraleTorFactory)this.receiver;
                boolean unmarkedNull;
                // Example: a required (non-optional) element whose descriptor is nullable gives
                // true, while an optional element gives false whatever its nullability.
                if (!descriptor.isOptional(n) && descriptor.elementAt(n).isNullable()) {
                    unmarkedNull = true;
                } else {
                    unmarkedNull = false;
                }
                // The flag is stored on the receiver as a side effect as well as returned boxed,
                // so callers can read it from either place.
                braleTorFactory.unmarkedNull = unmarkedNull;
                return unmarkedNull;
            }
            case 1: {
                // The receiver must be a Session and the operands a Fn1 and a ResumeHandle; other
                // types fail with ClassCastException.
                Fn1 function1 = (Fn1)o;
                ResumeHandle continuation = (ResumeHandle)arg;
                return TransactionCalls.inTransaction((Session)this.receiver, function1, continuation);
            }
            default: {
                Fn1 function1 = (Fn1)o;
                ResumeHandle continuation = (ResumeHandle)arg;
                return TransactionCalls.inTransaction((Session)this.receiver, function1, continuation);
            }
        }
    }
}
