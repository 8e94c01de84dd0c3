// Stand-in for Play services' API feature descriptor (com.google.android.gms.common.Feature), which is not served here.
package features;

/** A named feature that a Play services API may offer. */
public final class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
