/*
 * Mutable fields, unset (0 and null) until a caller assigns them.
 */
package http;

/**
 * Status code and body text of one HTTP response.
 */
public class HttpResponse {
    public int code;
    public String body;
}
