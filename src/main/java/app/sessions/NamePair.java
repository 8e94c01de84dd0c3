/*
 * Immutable pair of two strings, first and second, with one shared static NamePairCompanion.
 */
package app.sessions;

public final class NamePair {
    public static final NamePairCompanion Companion = new NamePairCompanion();
    public final String first;
    public final String second;

    public NamePair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
