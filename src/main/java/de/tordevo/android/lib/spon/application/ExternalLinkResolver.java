/*
 * A holder for the whole process, created once by initialize. getInstance returns null until then.
 * The create and read methods go to the application properties on every call. The public fields
 * are where users keep the results, and reload clears those fields and marks the resolver as
 * loaded.
 */
package de.tordevo.android.lib.spon.application;

import java.util.regex.Pattern;

/**
 * Resolves links from outside the app to its own pages; one per process. Its configuration is in
 * application.properties: the pages it rewrites (application.externallinks.pattern), the part that
 * it replaces (application.externallinks.replace) and the replacement
 * (application.externallinks.replacement); without them it is off. The patterns are read lazily
 * and kept by their users.
 */
public class ExternalLinkResolver {
    private static ExternalLinkResolver instance;
    public Pattern urlPattern = null;
    public Pattern replacePattern = null;
    public String replacement = null;
    private boolean loaded = false;

    public static synchronized void initialize() {
        if (instance == null) instance = new ExternalLinkResolver();
    }

    public static ExternalLinkResolver getInstance() {
        return instance;
    }

    /** Reads the configuration anew: the patterns are taken again from it. */
    public void reload() {
        // reload reads nothing itself. It only clears the kept values, and the next user builds
        // them again through the create methods.
        urlPattern = null;
        replacePattern = null;
        replacement = null;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isEnabled() {
        return getConfiguration() != null;
    }

    /** The pattern of the pages to rewrite, null if none is configured. */
    public String getConfiguration() {
        return SponApplication.getInstance().getProperty("application.externallinks.pattern");
    }

    public Pattern createUrlPattern() {
        // Call this only when isEnabled is true: with no pattern property, Pattern.compile
        // receives null and throws NullPointerException. Each call compiles the pattern anew.
        return Pattern.compile(getConfiguration());
    }

    public Pattern createReplacePattern() {
        String replace = SponApplication.getInstance().getProperty("application.externallinks.replace");
        // A missing replace property gives null rather than a pattern.
        return replace != null ? Pattern.compile(replace) : null;
    }

    public String readReplacement() {
        return SponApplication.getInstance().getProperty("application.externallinks.replacement");
    }
}
