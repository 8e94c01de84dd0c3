/*
 * Exposes the stdlib's suspension marker so state machines can compare a call's result to it by
 * reference and return it unchanged.
 */
package pf;

/**
 * Coroutine intrinsics: the marker a suspending call returns when it has suspended.
 */
public final class a_2 {
    /** The same object as kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED. */
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
