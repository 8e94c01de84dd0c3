/*
 * Supplies a TypeAdapter for a given Gson instance and type token.
 */
package json;

import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    TypeAdapter create(Gson gson, TypeToken typeToken);
}
