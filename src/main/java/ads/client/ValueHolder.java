/*
 * A mutable triple: the public fields accept any value, null included, and can be reassigned
 * later.
 */
package ads.client;

/**
 * Three values carried together.
 */
public class ValueHolder {
    public Object first;
    public Object second;
    public Object third;

    public ValueHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
