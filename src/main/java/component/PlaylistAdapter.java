/*
 * A value class used as a lookup key. equals and hashCode both use type and qualifier, so equal
 * keys hash alike, and toString prints the qualifier before the type.
 */
package component;

import java.util.Objects;

/**
 * The key a component is reachable under: an interface, optionally together with a qualifier
 * annotation. Two keys are equal when they name the same interface and the same qualifier.
 */
public final class PlaylistAdapter {
    /** The qualifier annotation, or null for an unqualified key. */
    public final Class qualifier;
    public final Class type;

    public PlaylistAdapter(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** The key of the interface without a qualifier. */
    public static PlaylistAdapter unqualified(Class type) {
        // Same as new PlaylistAdapter(null, type).
        return new PlaylistAdapter(null, type);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlaylistAdapter)) {
            return false;
        }
        PlaylistAdapter key = (PlaylistAdapter) other;
        // type must be non-null here and in hashCode; qualifier may be null on either side, and
        // two null qualifiers are equal.
        return type.equals(key.type) && Objects.equals(qualifier, key.qualifier);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + Objects.hashCode(qualifier);
    }

    @Override
    public String toString() {
        // Example: qualifier a.Q and type b.T give "@a.Q b.T"; without a qualifier, "b.T".
        return qualifier == null ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}
