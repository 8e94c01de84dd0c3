/*
 * Every kind, 20 or any other, takes the same branch, so value has to be an m3_2 or the cast
 * throws ClassCastException.
 */
package app.core;

import com.google.android.gms.internal.play_billing.m3_2;

/**
 * A transform step; kind selects it. Kind 20 turns a billing log record into its bytes.
 */
public class a0_2 {
    public final int kind;

    public a0_2(int kind) {
        this.kind = kind;
    }

    public Object apply(Object value) {
        switch (kind) {
            case 20:
            default:
                return ((m3_2) value).b();
        }
    }
}
