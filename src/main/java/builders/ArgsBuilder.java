/*
 * Mutable holder: kind is fixed at construction, while attrs and customOptions start null until a
 * caller sets them.
 */
package builders;

import common.Attributes;

/**
 * Collects the arguments of a subchannel request before they are fixed.
 */
public class ArgsBuilder {
    public final int kind;
    public Attributes attrs;
    public Object[][] customOptions;

    public ArgsBuilder(int kind) {
        this.kind = kind;
    }
}
