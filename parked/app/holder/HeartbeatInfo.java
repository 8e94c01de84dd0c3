/*
 * Builds a user-agent string from library versions. The base part is fixed at construction from
 * the given set. When the controller's shared set is non-empty, a space and the controller's
 * snapshot, formatted the same way, are appended.
 */
package app.holder;

import j$.util.DesugarCollections;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class HeartbeatInfo {
    public final TaggedHolder controller;
    public final String userAgent;

    public HeartbeatInfo(Set<LibraryVersion> set, TaggedHolder taggedHolder) {
        this.userAgent = formatLibraries(set);
        this.controller = taggedHolder;
    }

    /**
     * Joins the entries as name/version, separated by single spaces, in set iteration order. For
     * example, {a/1, b/2} gives "a/1 b/2", and an empty set gives an empty string.
     */
    public static String formatLibraries(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion library = it.next();
            String name = library.libraryName;
            sb.append(name);
            sb.append('/');
            sb.append(library.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getUserAgent() {
        Set set;
        TaggedHolder taggedHolder = this.controller;
        synchronized ((HashSet) taggedHolder.value) {
            set = DesugarCollections.unmodifiableSet((HashSet) taggedHolder.value);
        }
        if (set.isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + " " + formatLibraries(this.controller.snapshot());
    }
}
