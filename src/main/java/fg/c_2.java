/*
 * Adds nothing to IntProgression; first, last and step go straight to its constructor.
 */
package fg;

/** A progression of ints from first to last by step (kotlin.ranges.IntProgression). */
public class c_2 extends kotlin.ranges.IntProgression {
    public c_2(int first, int last, int step) {
        super(first, last, step);
    }
}
