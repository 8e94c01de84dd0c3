package utils;

/** Whether a changelog is due to be shown after an update, and for which app version. */
public final class ChangelogState {
    /** True while the changelog of {@link #version} has not been shown yet. */
    public boolean isPending;
    /** The version whose changelog section is shown. */
    public String version;
}
