package de.tordevo.android.lib.spon.application;

/** Resolves links from outside the app to its own pages; one per process. */
public class ExternalLinkResolver {
    private static ExternalLinkResolver instance;

    public static synchronized void initialize() {
        if (instance == null) instance = new ExternalLinkResolver();
    }

    public static ExternalLinkResolver getInstance() {
        return instance;
    }
}
