package de.tordevo.android.app.spon;

/** The build's constants, as Android's build writes them: this is a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
