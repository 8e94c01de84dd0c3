/*
 * A bounded single-producer single-consumer queue over an atomic array whose length is the
 * requested capacity rounded up to a power of two, so mask turns a running index into a slot. The
 * producer and the consumer each advance their own AtomicLong index, and a slot counts as empty
 * when it holds null, which is why null elements are refused.
 */
package app.util.queue;

import a2.h_2;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import se.f_2;

public final class SpscArrayQueue extends AtomicReferenceArray implements f_2 {
    /**
     * Cap on the look-ahead distance, read from a system property with a default of 4096.
     */
    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final AtomicLong consumerIndex = new AtomicLong();
    public final int lookAheadStep;
    public final int mask = (length() - 1);
    public final AtomicLong producerIndex = new AtomicLong();
    public long producerLimit;

    public SpscArrayQueue(int i) {
        // For example, 100 rounds up to 128, mask becomes 127 and lookAheadStep becomes 25. Field
        // initializers run after super(), so length() is already set when mask is computed.
        super(1 << (32 - Integer.numberOfLeadingZeros(i - 1)));
        this.lookAheadStep = Math.min(i / 4, MAX_LOOKAHEAD_STEP.intValue());
    }

    @Override
    public final void clear() {
        while (poll() != null || !isEmpty()) {}
    }

    @Override
    public final boolean isEmpty() {
        return this.producerIndex.get() == this.consumerIndex.get();
    }

    @Override
    public final boolean offer(Object obj) {
        if (obj == null) {
            h_2.l("Null is not a valid element");
            return false;
        }
        AtomicLong producerIndex2 = this.producerIndex;
        long j = producerIndex2.get();
        int i = this.mask;
        int i2 = i & ((int) j);
        // Probe a slot further ahead so the full-queue check is not needed on every offer.
        if (j >= this.producerLimit) {
            long lookAheadStep2 = this.lookAheadStep + j;
            // If the slot lookAheadStep ahead is still empty, the slots before it are free too,
            // because the consumer clears them in order, so producerLimit moves there. Otherwise
            // only the current slot is checked, and a filled one means the queue is full.
            if (get(i & ((int) lookAheadStep2)) == null) {
                this.producerLimit = lookAheadStep2;
            } else if (get(i2) != null) {
                return false;
            }
        }
        // poll reads the slot, not producerIndex, so the slot write is what publishes the element;
        // lazySet orders the writes without a full fence.
        lazySet(i2, obj);
        producerIndex2.lazySet(j + 1);
        return true;
    }

    @Override
    public final Object poll() {
        AtomicLong consumerIndex2 = this.consumerIndex;
        long j = consumerIndex2.get();
        int i = ((int) j) & this.mask;
        Object obj = get(i);
        if (obj == null) {
            return null;
        }
        // Advancing the index and then nulling the slot frees that slot for offer; with one
        // consumer, nothing else reads this index between the two steps.
        consumerIndex2.lazySet(j + 1);
        lazySet(i, null);
        return obj;
    }
}
