/*
 * Invalidates a row factory's view cache when a widget image arrives.
 */
package callbacks;

import braletor.BraleTorFactory;

/**
 * Callback of a large-widget image download: target is the row factory that started it, and
 * running it invalidates that factory's cached rows so they are rebuilt with the new image.
 */
public final class ImageCallback implements Runnable {
    /**
     * Typed Object, but the constructor only accepts a BraleTorFactory, so the cast in run
     * succeeds.
     */
    public final Object target;

    public ImageCallback(BraleTorFactory target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((BraleTorFactory) target).viewCache.clear();
    }
}
