/*
 * Wraps another TypeAdapter so that JSON nulls are handled here and never reach it. A null in the
 * stream is read back as null, and a null object is written as a JSON null, while every other
 * value goes straight to the delegate.
 */
package json;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import stream.JsonReader;
import stream.JsonWriter;

public final class NullSafeTypeAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader in) throws MalformedJsonException, MalformedURLException, UnknownHostException {
        // Peek code 9 is the only token intercepted here. It is consumed with nextNull so the
        // reader has moved past it before null is returned.
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        return this.delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        this.delegate.write(out, value);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NullSafeTypeAdapter[");
        sb.append(this.delegate);
        sb.append("]");
        return sb.toString();
    }
}
