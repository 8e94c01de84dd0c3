// Stand-in for the data-transport runtime's payload encoding name.
package encoding;

/**
 * Names how event payloads are encoded, e.g. "proto" or "json".
 */
public final class Encoding {
    public final String name;

    /**
     * A null name passes here; Encoding.of throws.
     */
    public Encoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoding && name.equals(((Encoding) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
