/*
 * Immutable activity result with a readable toString; a null data intent prints as "null".
 */
package g;

import android.content.Intent;

/**
 * The result an activity returned: result code (y) and data (z, may be null).
 */
public final class a_2 {
    public final int y;
    public final Intent z;

    public a_2(int resultCode, Intent data) {
        this.y = resultCode;
        this.z = data;
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + y + ", data=" + z + "}";
    }
}
