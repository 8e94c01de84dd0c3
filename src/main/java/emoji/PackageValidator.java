/*
 * Trie built recursively: put takes one code point per level, creates child nodes as needed, and
 * stores the metadata on the node where the sequence ends.
 */
package emoji;

import android.util.SparseArray;

/**
 * One node of the emoji code point tree: children by code point, and the metadata of the emoji
 * that ends here (null when none does).
 */
public class PackageValidator {
    public SparseArray children;
    public PlaylistAdapter metadata;

    /**
     * Adds the code points from start on below this node and stores the metadata at the last one.
     */
    public void put(PlaylistAdapter emoji, int[] codePoints, int start) {
        // Example: put(e, [a, b], 0) makes or reuses child a, then its child b, and sets b's
        // metadata. A second emoji with the same points overwrites it.
        if (start == codePoints.length) {
            metadata = emoji;
            return;
        }
        if (children == null) {
            children = new SparseArray<PackageValidator>(1);
        }
        PackageValidator child = (PackageValidator) children.get(codePoints[start]);
        if (child == null) {
            child = new PackageValidator();
            children.put(codePoints[start], child);
        }
        child.put(emoji, codePoints, start + 1);
    }
}
