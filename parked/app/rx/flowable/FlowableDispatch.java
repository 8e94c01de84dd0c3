/*
 * Picks one of three subscriber chains from the constructor that built it: a concat-map subscriber
 * with Integer.MAX_VALUE prefetch, an iterable flattener using Preconditions.IDENTITY as mapper,
 * or a scheduler hand-off with a caller-given prefetch. The single function field holds either the
 * mapper or the Scheduler and is cast back in subscribeActual according to variant, so variant and
 * function must always be set together.
 */
package app.rx.flowable;

import java.util.Iterator;
import java.util.concurrent.Callable;

import app.util2.Preconditions;

import functions.Function;

import fuseable.ConditionalSubscriber;

import helpers.RequestQueueHelper;

import mapping.IterableMapper;

import reactive.Flowable;
import reactive.FlowableSubscriber;
import reactive.Scheduler;
import reactive.Worker;

import subscriptions.EmptySubscription;

public final class FlowableDispatch extends UpstreamFlowable  {
   // 0: mapper with unbounded prefetch, 1: flatten iterables, 2: scheduler hand-off
   public final int variant;
   public final Object function;
   public final int limit;

   public FlowableDispatch(Flowable source, Function mapper) {
      super(source);
      this.variant = 0;
      this.function = mapper;
      this.limit = Integer.MAX_VALUE;
   }

   public FlowableDispatch(Flowable source, Scheduler scheduler, int limit) {
      super(source);
      this.variant = 2;
      this.function = scheduler;
      this.limit = limit;
   }

   public FlowableDispatch(SourceFlowable source, int limit) {
      super(source);
      this.variant = 1;
      this.function = Preconditions.IDENTITY;
      this.limit = limit;
   }

   @Override
   public final void subscribeActual(FlowableSubscriber subscriber) {
      switch (variant) {
         case 0: {
            // The prefetch passed here is limit, which this constructor fixes at
            // Integer.MAX_VALUE.
            ConcatMapSubscriber concatMapSubscriber = new ConcatMapSubscriber(subscriber, (Function) function, limit);
            this.source.subscribe(concatMapSubscriber);
            return;
         }
         case 1: {
            IterableMapper mapper = (IterableMapper) function;
            Flowable source = this.source;
            // A Callable source is read directly instead of being subscribed: its value is cast
            // straight to Iterable and the mapper is not applied on this path.
            if (source instanceof Callable) {
               complete: {
                  Iterator iterator;
                  try {
                     Object value = ((Callable) source).call();
                     // A null value breaks out of the labelled block to the complete call, so the
                     // subscriber sees an empty sequence.
                     if (value == null) {
                        break complete;
                     }
                     iterator = ((Iterable) value).iterator();
                  } catch (Throwable e) {
                     // Failures from call or iterator creation go through throwIfFatal first and
                     // are then delivered as an error over an empty subscription.
                     RequestQueueHelper.throwIfFatal(e);
                     EmptySubscription.error(e, subscriber);
                     return;
                  }
                  FlowableFromIterable.subscribe(subscriber, iterator);
                  return;
               }
               EmptySubscription.complete(subscriber);
            } else {
               // A non-Callable source is flattened lazily, with limit as the prefetch.
               source.subscribe(new FlattenIterableSubscriber(subscriber, mapper, limit));
            }
            return;
         }
         default: {
            // Each subscription gets its own worker from the scheduler.
            Worker worker = ((Scheduler) function).createWorker();
            boolean conditional = subscriber instanceof ConditionalSubscriber;
            int prefetch = limit;
            Flowable source = this.source;
            // A ConditionalSubscriber downstream is given the conditional observe-on subscriber;
            // any other subscriber gets the plain one.
            if (conditional) {
               source.subscribe(new ObserveOnConditionalSubscriber((ConditionalSubscriber) subscriber, worker, prefetch));
            } else {
               source.subscribe(new ObserveOnSubscriber(subscriber, worker, prefetch));
            }
            return;
         }
      }
   }
}
