/*
 * Reads a JSON number or null as a short, rejecting ints outside -32768..65535. write sends any
 * Number through shortValue, and null passes through in both directions.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class ShortTypeAdapter extends json.JsonValueAdapter {
    @Override
    public final Object read(mb.JsonStreamReader in) {
        // token 9 is a JSON null
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        int value;
        try {
            value = in.nextInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        // values up to 65535 are accepted as unsigned shorts
        if (value > 65535 || value < -32768) {
            throw new JsonSyntaxException(j1.TextUtil.join(value, "Lossy conversion from ", " to short; at path ")
                    .append(in.getPath(true)).toString());
        }
        // The cast keeps only the low 16 bits, so 40000 becomes -25536 and 65535 becomes -1.
        return (short) value;
    }

    @Override
    public final void write(mb.JsonStreamWriter out, Object o) throws IOException {
        Number value = (Number) o;
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.shortValue());
    }
}
