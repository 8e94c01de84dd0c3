/*
 * Reads a JSON number or null and returns it as an int or as null. write accepts any Number and
 * writes it as an int, writing null as a JSON null.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class IntegerTypeAdapter extends json.JsonValueAdapter {
    @Override
    public final Object read(mb.JsonStreamReader in) {
        // token 9 is a JSON null
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        try {
            return in.nextInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public final void write(mb.JsonStreamWriter out, Object o) throws IOException {
        Number value = (Number) o;
        if (value == null) {
            out.nullValue();
            return;
        }
        // intValue narrows the value, so a Long of 4294967297 is written as 1 and a Double of 3.9
        // as 3.
        out.value(value.intValue());
    }
}
