/*
 * Immutable value describing one offered package. The constructor sets all four fields once and
 * checks none of them for null.
 */
package de.tordevo.android.lib.spon.packngo;

/** A Pack'n'Go package that a page offers: its name, the address of its zip, its folder and hash. */
public class PackNGoAsset {
    public final String name;
    public final String url;
    public final String folder;
    public final String hash;

    public PackNGoAsset(String name, String url, String folder, String hash) {
        this.name = name;
        this.url = url;
        this.folder = folder;
        this.hash = hash;
    }
}
