package app.sessions;

/** The companion of {@link NamePair}. */
public final class NamePairCompanion {
}
