/*
 * Wraps the app's Glide instance for two uses: making request managers, and reaching its disk
 * cache through the chain a(context).y.f.g().clear(). Each call builds new wrapper objects around
 * the same Glide instance, and none of them keeps state of its own beyond that reference.
 */
package com.bumptech.glide;

import android.content.Context;

/**
 * Entry to the app's Glide instance: {@link #a} the instance, {@link #d} a request manager for a
 * context. The disk cache is reached as {@code y.f.g()} and cleared with {@code clear()}
 * (Glide.clearDiskCache, background threads only).
 */
public final class b_2 {
    /** The Glide instance. */
    public final Glide glide;
    /** Access to the engine's disk cache. */
    public final Engine y;

    private b_2(Glide glide) {
        this.glide = glide;
        this.y = new Engine(glide);
    }

    /** The app's Glide instance (Glide.get). */
    public static b_2 a(Context context) {
        return new b_2(Glide.get(context));
    }

    /** A request manager for the context (Glide.with). */
    public static l_2 d(Context context) {
        Glide glide = Glide.get(context);
        // Pairs Glide.with's request manager with the Glide instance and the given context, all of
        // which a j_2 builder needs.
        return new l_2(glide, Glide.with(context), context);
    }

    /** The engine side of Glide; {@link #f} provides its disk cache. */
    public static final class Engine {
        public final DiskCacheProvider f;

        Engine(Glide glide) {
            this.f = new DiskCacheProvider(glide);
        }
    }

    /** Provides the disk cache ({@link #g()}). */
    public static final class DiskCacheProvider {
        private final Glide glide;

        DiskCacheProvider(Glide glide) {
            this.glide = glide;
        }

        public final DiskCache g() {
            // Builds a new DiskCache on each call; it only forwards to Glide, so keeping one makes
            // no difference.
            return new DiskCache(glide);
        }
    }

    /** Glide's disk cache. */
    public static final class DiskCache {
        private final Glide glide;

        DiskCache(Glide glide) {
            this.glide = glide;
        }

        /** Deletes every cached file; must run off the main thread. */
        public final void clear() {
            glide.clearDiskCache();
        }
    }
}
