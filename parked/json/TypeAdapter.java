/*
 * Base for converters that write an object to a JsonWriter and read one back from a JsonReader,
 * with nullSafe adding null handling around any subclass.
 */
package json;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import stream.JsonReader;
import stream.JsonWriter;

public abstract class TypeAdapter {
    public abstract void write(JsonWriter jsonWriter, Object obj) throws IOException;

    public abstract Object read(JsonReader jsonReader) throws MalformedJsonException, MalformedURLException, UnknownHostException;

    /**
     * An adapter that is already null-safe is returned as is, so calling nullSafe repeatedly never
     * stacks wrappers.
     */
    public final NullSafeTypeAdapter nullSafe() {
        return this instanceof NullSafeTypeAdapter ? (NullSafeTypeAdapter) this : new NullSafeTypeAdapter(this);
    }
}
