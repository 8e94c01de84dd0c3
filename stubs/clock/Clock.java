// Stand-in for the data-transport runtime's clock interface.
package clock;

/**
 * A time source in milliseconds.
 */
public interface Clock {
    long getTime();
}
