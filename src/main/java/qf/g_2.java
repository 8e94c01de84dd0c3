/*
 * Bridges the app's coroutine types and the real stdlib and kotlinx.coroutines ones in both
 * directions. Incoming real scopes become pg.c_2 and real continuations become ContinuationAdapter
 * before the subclass's create runs. Outgoing results swap kf.p_2.a for kotlin.Unit through
 * realUnit. Entry wraps a block so that direct invoke calls by builders take the same path, and a
 * fresh copy per start keeps each run's state apart.
 */
package qf;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Base of the app's suspend lambdas: a real {@link SuspendLambda}, so real coroutine builders
 * (launch, withContext, runBlocking) start, intercept and resume it like compiled Kotlin lambdas.
 * Subclasses implement {@link #create(Object, of.c_2)} and {@link #invokeSuspend(Object)}.
 */
public abstract class g_2 extends SuspendLambda implements of.c_2 {

    /** Builds the lambda with the given arity and the continuation to resume when it finishes. */
    public g_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** Returns a fresh copy of this lambda bound to the argument and the completion. */
    public abstract of.c_2 create(Object value, of.c_2 completion);

    /**
     * The state machine: runs the body from the current label with the resumed result (a value,
     * or a failure that kotlin.ResultKt.throwOnFailure rethrows). This is the JVM method that the
     * real SuspendLambda's resume loop calls.
     */
    @Override
    public abstract Object invokeSuspend(Object result);

    /**
     * Shadow of the stdlib's {@code invokeSuspend(result: Result<Any?>)} so that Kotlin subclasses
     * see that member implemented and override {@link #invokeSuspend(Object)} instead. Nothing
     * calls it at run time: a Result is always passed unboxed.
     */
    Object invokeSuspend(kotlin.Result<Object> result) {
        throw new UnsupportedOperationException("invokeSuspend takes the unboxed result");
    }

    /**
     * Entry used by real coroutine builders (launch, withContext, ...): a real scope receiver
     * becomes a {@link kg.u_2} and the completion an {@link of.c_2}, then the app's create runs.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Real builders call this with library types. Wrapping here means the subclass create
        // methods see app scope and continuation types; e.g. a launch in a real scope on
        // Dispatchers.Main gets a pg.c_2 over that same context.
        return create(scopeOf(value), of_c_2(completion));
    }

    /** Entry used for lambdas without argument. */
    @Override
    public final Continuation create(Continuation completion) {
        // There is no receiver, so null is passed as the argument.
        return create(null, of_c_2(completion));
    }

    /**
     * Returns the block in a form that real kotlinx.coroutines builders may call in any way.
     * Builders sometimes call a block's invoke(receiver, continuation) directly (withContext on
     * the same dispatcher, withTimeout, UNDISPATCHED start) with a real continuation, which the
     * app's invoke methods would cast to of.c_2. The returned function instead makes a fresh copy
     * through {@link #create(Object, Continuation)} (a qf.g_2 block) or calls the block with an
     * of.c_2 continuation and a kg.u_2 scope (any other block), then runs it.
     */
    public static Function2<Object, Object, Object> entry(Function2 block) {
        return new Entry(block);
    }

    /**
     * The app's Unit value {@code kf.p_2.a} as kotlin.Unit.INSTANCE, any other result unchanged:
     * real library code that expects a Unit result (for instance a producer coroutine) gets the
     * real one.
     */
    static Object realUnit(Object result) {
        // Compares by reference, so only that exact object is swapped; failures, values and
        // suspension markers other than it pass through.
        return result == kf.p_2.a ? kotlin.Unit.INSTANCE : result;
    }

    /** A real scope receiver as a {@link kg.u_2}; any other value unchanged. */
    static Object scopeOf(Object value) {
        // A value that is already a kg.u_2 is kept, which avoids a double wrap; null and values
        // that are not scopes also pass through unchanged.
        if (value instanceof CoroutineScope && !(value instanceof kg.u_2)) {
            return new pg.c_2(((CoroutineScope) value).getCoroutineContext());
        }
        return value;
    }

    /** The function made by {@link #entry(Function2)}. */
    static final class Entry implements Function2<Object, Object, Object> {
        final Function2 block;

        Entry(Function2 block) {
            this.block = block;
        }

        @Override
        public Object invoke(Object receiver, Object continuation) {
            if (block instanceof g_2) {
                // A fresh copy on each call, so repeated or concurrent starts never share one
                // state machine; the final create wraps the receiver and the continuation first.
                g_2 fresh = (g_2) ((g_2) block).create(receiver, (Continuation) continuation);
                // Unit stands in for the first resumed result, which the first state receives.
                return realUnit(fresh.invokeSuspend(kotlin.Unit.INSTANCE));
            }
            // Any other block gets an app scope and an app continuation, as the app's invoke
            // methods expect.
            return realUnit(block.invoke(scopeOf(receiver), of_c_2((Continuation) continuation)));
        }
    }

    /** Wraps a real continuation as an of.c_2 unless it already is one. */
    public static of.c_2 continuation(Continuation completion) {
        return of_c_2(completion);
    }

    static of.c_2 of_c_2(Continuation completion) {
        // null comes back as null, and an existing of.c_2 is reused as it is, so adapters never
        // nest.
        if (completion == null || completion instanceof of.c_2) {
            return (of.c_2) completion;
        }
        return new ContinuationAdapter(completion);
    }

    /** An of.c_2 that passes everything to a real continuation (the app's Unit as kotlin.Unit). */
    static final class ContinuationAdapter implements of.c_2 {
        final Continuation<Object> target;

        ContinuationAdapter(Continuation<Object> target) {
            this.target = target;
        }

        @Override
        public CoroutineContext getContext() {
            // Delegated, so the dispatcher and Job of the real continuation stay in force.
            return target.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            // Only the app's Unit is swapped; a failure result reaches the real continuation
            // unchanged.
            target.resumeWith(realUnit(result));
        }
    }
}
