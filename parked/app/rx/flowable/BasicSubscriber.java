/*
 * Base for subscribers that buffer an upstream sequence and leave consumption to subclasses
 * through drain, fail, emit and onSubscribed. onSubscribe first tries to fuse with a
 * QueueSubscription. In synchronous fusion (mode 1) the upstream becomes the queue, is marked done
 * and is drained at once with no request. In asynchronous fusion (mode 2) it becomes the queue and
 * prefetch items are requested. Otherwise a bounded SpscArrayQueue of prefetch size is created. In
 * every branch onSubscribed runs before the first request or drain, and onNext and onComplete only
 * enqueue or flag completion before calling drain.
 */
package app.rx.flowable;

import app.util.AtomicThrowable;
import app.util.queue.SpscArrayQueue;

import functions.Function;

import fuseable.QueueFuseable;
import fuseable.QueueSubscription;
import fuseable.SimpleQueue;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.FlowableSubscriber;

import streams.Subscription;

import subscriptions.SubscriptionHelper;

public abstract class BasicSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {
    public final AtomicThrowable errors;
    public volatile boolean innerActive;
    public final ConcatMapInner innerSubscriber;
    public volatile boolean cancelled;
    public volatile boolean done;
    public SimpleQueue queue;
    public int fusionMode;
    public final int limit;
    public final Function mapper;
    public Subscription upstream;
    public final int prefetch;
    public int consumed;

    public BasicSubscriber(Function mapper, int prefetch) {
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.limit = prefetch;
        this.innerSubscriber = new ConcatMapInner(this);
        this.errors = new AtomicThrowable();
    }

    public abstract void drain();

    public abstract void fail(Throwable e);

    public abstract void emit(Object item);

    public abstract void onSubscribed();

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Only a subscription that SubscriptionHelper.validate accepts against the current
        // upstream is processed; otherwise nothing here changes.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                QueueFuseable fuseable = (QueueSubscription)subscription;
                // The returned mode selects one of the two fused branches below; any other value
                // falls through to a private queue.
                int mode = fuseable.requestFusion(7);
                if (mode == 1) {
                    this.fusionMode = mode;
                    this.queue = fuseable;
                    // In synchronous fusion the upstream already holds every item, so done is set
                    // before draining and no request is ever sent.
                    this.done = true;
                    this.onSubscribed();
                    this.drain();
                    return;
                }

                if (mode == 2) {
                    this.fusionMode = mode;
                    this.queue = fuseable;
                    this.onSubscribed();
                    subscription.request(this.prefetch);
                    return;
                }
            }

            // The queue capacity equals the request size, so a well-behaved upstream can never
            // overfill it.
            this.queue = new SpscArrayQueue(this.prefetch);
            this.onSubscribed();
            subscription.request(this.prefetch);
        }

    }

    @Override
    public final void onComplete() {
        this.done = true;
        this.drain();
    }

    @Override
    public final void onNext(Object item) {
        // In asynchronous fusion the item already sits in the fused queue, so the argument is
        // ignored and only drain is signalled.
        if (this.fusionMode != 2) {
            // A failed offer means upstream sent more than was requested, so upstream is cancelled
            // and the overflow is reported through onError.
            if (!this.queue.offer(item)) {
                this.upstream.cancel();
                this.onError(new IllegalStateException("Queue full?!"));
                return;
            }
        }

        this.drain();
    }
}
