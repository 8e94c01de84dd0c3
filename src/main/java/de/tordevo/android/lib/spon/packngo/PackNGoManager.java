/*
 * Holds one scheduler and one downloader per manager, and builds the downloader from the same
 * application that it keeps as context. The scheduler is only an on/off flag: start sets it, while
 * suspend and reset clear it.
 */
package de.tordevo.android.lib.spon.packngo;

import de.tordevo.android.lib.spon.application.SponApplication;

/** Pack'n'Go's parts: the scheduler that runs the downloads while the device is online, and the downloader. */
public class PackNGoManager {

    /** Runs while the device is online; suspended while it is offline. */
    public static class Scheduler {
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void start() {
            active = true;
        }

        public void suspend() {
            active = false;
        }

        /** Stops a run, so that start begins anew. */
        public void reset() {
            active = false;
        }
    }

    public final Scheduler scheduler = new Scheduler();
    public final Downloader downloader;
    public final SponApplication context;

    public PackNGoManager(SponApplication application) {
        this.context = application;
        this.downloader = new Downloader(application);
    }
}
