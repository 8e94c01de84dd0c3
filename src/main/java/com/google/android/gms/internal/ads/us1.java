/*
 * Holds the cursor of an emoji matcher that walks a tree of PackageValidator nodes starting at
 * root. a() rewinds the cursor, and b() judges a single code point by the code point recorded in
 * e.
 */
package com.google.android.gms.internal.ads;

import emoji.PackageValidator;

/**
 * The emoji matching state machine: b is the current tree node, c the last node that ended an
 * emoji, d the state (2 = inside a sequence), e the last code point, f the code points taken.
 */
public class us1 {
    /** Variation selector 16, which asks for emoji presentation. */
    private static final int EMOJI_STYLE = 0xFE0F;

    public final PackageValidator root;
    public Object b;
    public Object c;
    public int d = 1;
    public int e;
    public int f;

    public us1(PackageValidator root) {
        this.root = root;
        this.b = root;
    }

    /**
     * Goes back to the root, outside any sequence.
     */
    public void a() {
        // d, b and f are reset together so the cursor stays consistent. c and e are left as they
        // are, so the last completed match survives a reset.
        d = 1;
        b = root;
        f = 0;
    }

    /**
     * Whether a single code point counts as an emoji: only when followed by the emoji style
     * selector.
     */
    public boolean b() {
        // The comparison is exact, so any other code point gives false, as does the default 0 when
        // nothing has been recorded.
        return e == EMOJI_STYLE;
    }
}
