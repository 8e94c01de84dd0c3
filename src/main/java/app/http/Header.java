/*
 * Immutable name and value of one HTTP header; toString gives for example "Accept: text/html".
 */
package app.http;

/**
 * One HTTP header name and value.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
