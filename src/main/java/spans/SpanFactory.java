package spans;

/**
 * Makes the spans that replace emoji text.
 */
public class SpanFactory {
}
