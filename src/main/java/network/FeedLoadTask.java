/*
 * Immutable name and value pair; toString renders it as a header line such as "Accept: text/html".
 */
package network;

/**
 * An HTTP header: name and value.
 */
public final class FeedLoadTask {
    public final String name;
    public final String value;

    public FeedLoadTask(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
