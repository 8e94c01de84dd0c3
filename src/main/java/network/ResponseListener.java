/*
 * Single-callback interface; the result is passed untyped, as Object.
 */
package network;

/** Receives the parsed body of a successful request. */
public interface ResponseListener {
    void onResponse(Object result);
}
