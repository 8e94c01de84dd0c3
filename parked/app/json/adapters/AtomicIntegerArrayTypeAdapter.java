/*
 * Converts between a JSON array of integers and an AtomicIntegerArray. read first collects the
 * elements into a list, because the count is only known after the closing bracket, and then copies
 * them in order into a new array. write emits each element, fetched with get(i), inside a single
 * JSON array.
 */
package app.json.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AtomicIntegerArrayTypeAdapter extends json.JsonValueAdapter {
    @Override
    public final Object read(mb.JsonStreamReader in) throws MalformedJsonException {
        // This list grows as elements arrive, so an empty JSON array yields an AtomicIntegerArray
        // of length 0.
        List<Integer> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            int integer;
            try {
                integer = in.nextInt();
            } catch (NumberFormatException e) {
                // A number parse failure is rethrown as JsonSyntaxException, with the original
                // exception as its cause.
                throw new JsonSyntaxException(e);
            }
            list.add(integer);
        }
        in.endArray();
        int length = list.size();
        AtomicIntegerArray array = new AtomicIntegerArray(length);
        for (int i = 0; i < length; ++i) {
            array.set(i, list.get(i));
        }
        return array;
    }

    @Override
    public final void write(mb.JsonStreamWriter out, Object o) throws IOException {
        AtomicIntegerArray value = (AtomicIntegerArray) o;
        out.beginArray();
        for (int i = 0, length = value.length(); i < length; ++i) {
            out.value(value.get(i));
        }
        out.endArray();
    }
}
